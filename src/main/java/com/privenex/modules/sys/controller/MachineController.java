/*
 * REST endpoints under machine page, list, read, create, update and batch-delete machines through
 * MachineService, and a map endpoint returns every machine as map points. Each endpoint carries a
 * Shiro permission: allList shares machine:list, while map has its own machine:map. allList and
 * map issue the same unfiltered query and differ only in the permission and the key the list is
 * stored under.
 */
package com.privenex.modules.sys.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.sys.entity.MachineEntity;
import com.privenex.modules.sys.service.MachineService;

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
 * Controller
 *
 */
@RestController
@RequestMapping("machine")
public class MachineController {
    @Autowired
    private MachineService machineService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("machine:list")
    public R list(@RequestParam Map<String, Object> params) {
        //查询列表数据
        Query query = new Query(params);
        // Rows and total come from one Query, which keeps the count consistent with the filters in
        // the request params.
        List<MachineEntity> machineList = machineService.queryList(query);
        int total = machineService.queryTotal(query);
        PageUtils pageUtil = new PageUtils(machineList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 列表
     */
    @RequestMapping("/allList")
    @RequiresPermissions("machine:list")
    public R allList() {
        //查询列表数据
        Map<String, Object> map = new HashMap<>();
        // An empty map sets no filter or paging keys, so no limit is applied to the returned
        // machines.
        List<MachineEntity> machineEntityList = machineService.queryList(map);
        return R.ok().put("machineEntityList", machineEntityList);
    }


    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("machine:info")
    public R info(@PathVariable("id") Integer id) {
        MachineEntity machine = machineService.queryObject(id);

        return R.ok().put("machine", machine);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("machine:save")
    public R save(@RequestBody MachineEntity machine) {
        machineService.save(machine);

        return R.ok();
    }


    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("machine:update")
    public R update(@RequestBody MachineEntity machine) {
        // The body is bound to the entity and passed on as is.
        machineService.update(machine);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("machine:delete")
    public R delete(@RequestBody Integer[] ids) {
        // Takes a JSON array of ids from the body and deletes them in one batch.
        machineService.deleteBatch(ids);

        return R.ok();
    }
    /**
     * 地图所有点坐标
     */
    @RequestMapping("/map")
    @RequiresPermissions("machine:map")
    public R map() {
        // No filter keys are set, so the point list holds the same machines that allList returns.
        Map<String,Object> map = new HashMap<>();
        List<MachineEntity> machineList = machineService.queryList(map);

        return R.ok().put("points", machineList);
    }
}
