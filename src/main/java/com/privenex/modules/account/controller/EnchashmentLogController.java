/*
 * Handles cash-out requests and their review list through EnchashmentLogService, with each
 * endpoint guarded by a Shiro permission. Besides plain list, info, update and delete, save turns
 * a submitted body into a new request by setting the bank card, status, date and result text on
 * the server. The audit list returns map rows from a separate query pair, using the same paging
 * flow as list: one Query feeds both the row fetch and the count, and the results go to PageUtils.
 */
package com.privenex.modules.account.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.account.entity.EnchashmentLogEntity;
import com.privenex.modules.account.service.EnchashmentLogService;

import java.util.Date;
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
 * 审核用户提现列表
 */
@RestController
@RequestMapping("account/enchashmentlog")
public class EnchashmentLogController {
    @Autowired
    private EnchashmentLogService accountEnchashmentLogService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("account:enchashmentlog:list")
    public R list(@RequestParam Map<String, Object> params){
        Query query = new Query(params);//获取分页参数

        List<EnchashmentLogEntity> accountEnchashmentLogList = accountEnchashmentLogService.queryList(query);
        // The total is counted with the same Query, so it matches the filtered rows rather than
        // the page length.
        int total = accountEnchashmentLogService.queryTotal(query);
        PageUtils pageUtil = new PageUtils(accountEnchashmentLogList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }


    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("account:enchashmentlog:info")
    public R info(@PathVariable("id") Integer id){
        EnchashmentLogEntity accountEnchashmentLog = accountEnchashmentLogService.queryObject(id);

        // The record is returned under the key accountEnchashmentLog.
        return R.ok().put("accountEnchashmentLog", accountEnchashmentLog);
    }

    /**
     * 保存提现申请
     */
    @RequestMapping("/save")
    @RequiresPermissions("account:enchashmentlog:save")
    public R save(@RequestBody EnchashmentLogEntity accountEnchashmentLog){
        // The body's id field is copied into bankCardId, so the client sends the chosen card's id
        // as id.
        accountEnchashmentLog.setBankCardId(accountEnchashmentLog.getId());
        // Status "1", the current time and the fixed result text are set here and replace any
        // values sent in the body.
        accountEnchashmentLog.setStatus("1");
        accountEnchashmentLog.setEnchDate(new Date());
        accountEnchashmentLog.setResult("申请提现");

        
        accountEnchashmentLogService.save(accountEnchashmentLog);
        
        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("account:enchashmentlog:update")
    public R update(@RequestBody EnchashmentLogEntity accountEnchashmentLog){
        // Update passes the body through unchanged, so status and result can be changed only by
        // this path.
        accountEnchashmentLogService.update(accountEnchashmentLog);
        
        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("account:enchashmentlog:delete")
    public R delete(@RequestBody Integer[] ids){
        accountEnchashmentLogService.deleteBatch(ids);
        
        return R.ok();
    }

    /**
     * 获取提现列表
     */
    @RequestMapping("/audit/list")
    @RequiresPermissions("account:enchashmentlog:list")
    public R EnchashmentlogList(@RequestParam Map<String, Object> params){
        // This endpoint shares the list permission, so anyone allowed to use /list can also read
        // /audit/list.
        Query query = new Query(params);//获取分页参数
        // Rows come back as maps rather than entities, and they are counted by the matching
        // findEnchashmentLogEntityCount query.
        List<Map<String,Object>> accountEnchashmentLogList = accountEnchashmentLogService.findEnchashmentLogEntityAll(query);

        int total = accountEnchashmentLogService.findEnchashmentLogEntityCount(query);
        PageUtils pageUtil = new PageUtils(accountEnchashmentLogList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

}
