/*
 * REST endpoints under machineadvert page, read, create, update and batch-delete machine advert
 * records through MachineAdvertService. Each endpoint is protected by its own Shiro permission and
 * answers with an R result.
 */
package com.privenex.modules.sys.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.sys.entity.MachineAdvertEntity;
import com.privenex.modules.sys.service.MachineAdvertService;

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
@RequestMapping("machineadvert")
public class MachineAdvertController {
    @Autowired
    private MachineAdvertService machineAdvertService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("machineadvert:list")
    public R list(@RequestParam Map<String, Object> params) {
        //查询列表数据
        Query query = new Query(params);
        // The same Query feeds both the page of rows and the total count, so the two always
        // reflect the same filters.
        List<MachineAdvertEntity> machineAdvertList = machineAdvertService.queryList(query);
        int total = machineAdvertService.queryTotal(query);
        // PageUtils receives the limit and page that Query read from the request params, alongside
        // the rows and the total.
        PageUtils pageUtil = new PageUtils(machineAdvertList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }


    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("machineadvert:info")
    public R info(@PathVariable("id") Integer id) {
        // The id comes from the URL path and is passed unchanged to the service.
        MachineAdvertEntity machineAdvert = machineAdvertService.queryObject(id);

        return R.ok().put("machineAdvert", machineAdvert);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("machineadvert:save")
    public R save(@RequestBody MachineAdvertEntity machineAdvert) {
        // The request body is bound straight to the entity and saved with no checks here.
        machineAdvertService.save(machineAdvert);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("machineadvert:update")
    public R update(@RequestBody MachineAdvertEntity machineAdvert) {
        machineAdvertService.update(machineAdvert);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("machineadvert:delete")
    public R delete(@RequestBody Integer[] ids) {
        // Ids arrive as a JSON array in the body and are deleted together in one service call.
        machineAdvertService.deleteBatch(ids);

        return R.ok();
    }
}
