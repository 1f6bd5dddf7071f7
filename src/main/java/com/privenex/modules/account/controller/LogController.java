/*
 * Exposes list, info, save, update and delete endpoints for user points records; each is guarded
 * by a Shiro permission and passes the work to LogService. The list endpoint builds a Query from
 * the request parameters, fetches one page of rows and the matching total with it, and hands both
 * to PageUtils. The other endpoints pass the path id or the JSON body straight through.
 */
package com.privenex.modules.account.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.account.entity.LogEntity;
import com.privenex.modules.account.service.LogService;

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
 * 用户积分记录表
 */
@RestController
@RequestMapping("account/log")
public class LogController {
    @Autowired
    private LogService accountLogService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("account:log:list")
    public R list(@RequestParam Map<String, Object> params){
        Query query = new Query(params);//获取分页参数

        List<LogEntity> accountLogList = accountLogService.queryList(query);
        // The count reuses the same Query, so the total reflects the filter, not the page size.
        int total = accountLogService.queryTotal(query);
        PageUtils pageUtil = new PageUtils(accountLogList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }


    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("account:log:info")
    public R info(@PathVariable("id") Integer id){
        LogEntity accountLog = accountLogService.queryObject(id);

        // The record is returned under the key accountLog.
        return R.ok().put("accountLog", accountLog);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("account:log:save")
    public R save(@RequestBody LogEntity accountLog){
        // The body is saved as sent, with no fields set on the server.
        accountLogService.save(accountLog);
        
        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("account:log:update")
    public R update(@RequestBody LogEntity accountLog){
        accountLogService.update(accountLog);
        
        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("account:log:delete")
    public R delete(@RequestBody Integer[] ids){
        // The ids arrive as a JSON array in the body, for example [1,2], and are removed in one
        // deleteBatch call.
        accountLogService.deleteBatch(ids);
        
        return R.ok();
    }

}
