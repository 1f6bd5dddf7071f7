/*
 * REST endpoints under activity/classify for activity classification records, each gated by a
 * Shiro permission. They support paged and full listing, reading one record, creating, updating
 * and batch deletion. Each handler passes its input to the classification service and wraps the
 * result in an R response. The paged list reads both the rows and the total with the same Query,
 * so the page data and the count follow one filter.
 */
package com.privenex.modules.store.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.store.entity.ActivityClassifyEntity;
import com.privenex.modules.store.service.ActivityClassifyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("activity/classify")
public class ActivityClassifyController {
    @Autowired
    private ActivityClassifyService activityClassifyService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("activityClassify:list")
    public R list(@RequestParam Map<String, Object> params) {
        // Query is built from the raw request parameters and supplies the limit and page passed to
        // PageUtils below.
        Query query = new Query(params);
        List<ActivityClassifyEntity> activityClassifyList = activityClassifyService.queryList(query);
        // The total uses the same filters as the row query, so the reported total covers the whole
        // filtered set, not just the rows on this page.
        int total = activityClassifyService.queryTotal(query);
        PageUtils pageUtil = new PageUtils(activityClassifyList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 列表
     */
    @RequestMapping("/allList")
    @RequiresPermissions("activityClassify:list")
    public R allList() {
        // An empty parameter map applies no filters, so all classifications come back unpaged.
        // This endpoint reuses the list permission.
        List<ActivityClassifyEntity> activityClassifyList = activityClassifyService.queryList(new HashMap<String, Object>());
        return R.ok().put("list", activityClassifyList);
    }

    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("activityClassify:info")
    public R info(@PathVariable("id") Long id) {
        // The id is a Long here, while the other controllers use Integer ids.
        ActivityClassifyEntity activityClassify = activityClassifyService.queryObject(id);

        return R.ok().put("activityClassify", activityClassify);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("activityClassify:save")
    public R save(@RequestBody ActivityClassifyEntity activityClassify) {
        activityClassifyService.save(activityClassify);
        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("activityClassify:update")
    public R update(@RequestBody ActivityClassifyEntity activityClassify) {
        activityClassifyService.update(activityClassify);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("activityClassify:delete")
    public R delete(@RequestBody Long[] ids) {
        // The ids arrive as a JSON array in the request body, for example [3, 7], and are removed
        // in a single service call.
        activityClassifyService.deleteBatch(ids);

        return R.ok();
    }

}
