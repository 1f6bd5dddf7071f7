/*
 * REST endpoints under partscontrolpanel for control panel records. They support paged listing,
 * lookup by a numeric path id or by an id request parameter, saving, updating, and deletion either
 * by one id parameter or in batch. Every handler except getById carries a Shiro permission. Each
 * passes its input to the control panel service and returns the result in an R response.
 */
package com.privenex.modules.store.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.store.entity.PartsControlPanelEntity;
import com.privenex.modules.store.service.PartsControlPanelService;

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
@RequestMapping("partscontrolpanel")
public class PartsControlPanelController {
    @Autowired
    private PartsControlPanelService partsControlPanelService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("partscontrolpanel:list")
    public R list(@RequestParam Map<String, Object> params) {
        // 查询列表数据
        Query query = new Query(params);
        // The rows and the count below share one Query, so the total in PageUtils reflects the
        // same filters as the returned page.
        List<PartsControlPanelEntity> partsControlPanelList = partsControlPanelService.queryList(query);
        int total = partsControlPanelService.queryTotal(query);
        PageUtils pageUtil = new PageUtils(partsControlPanelList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 根据id查询主板
     */
    @RequestMapping("/getById")
    public R getById(@RequestParam Map<String, Object> params) {
        // The id is read from the request parameters and turned into a string before the lookup,
        // so the request must carry an id.
        return R.ok().put("panel", partsControlPanelService.getById(params.get("id").toString()));
    }

    /**
     * 删除指定的主板
     */
    @RequestMapping("/deleteById")
    @RequiresPermissions("partscontrolpanel:delete")
    public R deleteById(@RequestParam Map<String, Object> params) {
        // Deletes one panel through delById using the string form of the id parameter. The batch
        // endpoint below takes Integer ids in the body instead.
        partsControlPanelService.delById(params.get("id").toString());
        return R.ok();
    }

    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("partscontrolpanel:info")
    public R info(@PathVariable("id") Integer id) {
        PartsControlPanelEntity partsControlPanel = partsControlPanelService.queryObject(id);

        return R.ok().put("partsControlPanel", partsControlPanel);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("partscontrolpanel:save")
    public R save(@RequestBody PartsControlPanelEntity partsControlPanel) {
        // Saving calls the service's saveOne, not the plain save used by the other controllers in
        // this package.
        partsControlPanelService.saveOne(partsControlPanel);
        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("partscontrolpanel:update")
    public R update(@RequestBody PartsControlPanelEntity partsControlPanel) {
        partsControlPanelService.update(partsControlPanel);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("partscontrolpanel:delete")
    public R delete(@RequestBody Integer[] ids) {
        // Batch deletion takes a JSON array of Integer ids, such as [4, 9].
        partsControlPanelService.deleteBatch(ids);

        return R.ok();
    }

}
