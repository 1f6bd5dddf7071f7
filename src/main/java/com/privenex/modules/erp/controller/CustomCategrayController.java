/*
 * Serves custom category records through list, full list, lookup, save, update and batch delete
 * endpoints, each guarded by its own Shiro permission. Every endpoint passes its input to
 * CustomCategrayService. Results come back either under a fixed key or as a bare success response.
 * The paged list turns the request parameters into a Query and combines the matching rows with a
 * separate count into a PageUtils under "page".
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.erp.entity.CustomCategrayEntity;
import com.privenex.modules.erp.service.CustomCategrayService;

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

/**
 * 类别控制器
 */
@RestController
@RequestMapping("custom/categray")
public class CustomCategrayController {
    @Autowired
    private CustomCategrayService customCategrayService;

    /**
     * 列表查询
     */
    @RequestMapping("/list")
    @RequiresPermissions("customCategray:list")
    public R list(@RequestParam Map<String, Object> params) {
        Query query = new Query(params);
        // Rows and total are both queried with the same Query, so the count matches the filters
        // that produced this page.
        List<CustomCategrayEntity> customCategrayEntityList = customCategrayService.queryList(query);
        int total = customCategrayService.queryTotal(query);
        // Limit and page are taken from the Query so the response reports the paging that was
        // actually applied.
        PageUtils pageUtil = new PageUtils(customCategrayEntityList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 全部查询
     */
    @RequestMapping("/allList")
    @RequiresPermissions("customCategray:list")
    public R allList(){
        // The empty map carries no paging keys, so results are returned as a plain list under
        // "customCategrayEntityList" rather than as a page.
        Map<String, Object> map = new HashMap<>();
        List<CustomCategrayEntity> customCategrayEntityList = customCategrayService.queryList(map);
        return R.ok().put("customCategrayEntityList", customCategrayEntityList);
    }

    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("customCategray:info")
    public R info(@PathVariable("id") Integer id){
        CustomCategrayEntity customCategray = customCategrayService.queryObject(id);
        return R.ok().put("customCategray", customCategray);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("customCategray:save")
    public R save(@RequestBody CustomCategrayEntity customCategray){
        // The entity is passed to the service as received; this endpoint makes no lookup before
        // saving.
        customCategrayService.save(customCategray);
        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("customCategray:update")
    public R update(@RequestBody CustomCategrayEntity customCategray){
        customCategrayService.update(customCategray);
        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("customCategray:delete")
    public R delete(@RequestBody Integer[] ids){
        // All ids in the JSON array body are removed through a single batch delete.
        customCategrayService.deleteBatch(ids);
        return R.ok();
    }
}
