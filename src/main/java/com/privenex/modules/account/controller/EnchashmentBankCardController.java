/*
 * Exposes list, info, save, update and delete endpoints for records of cash moved out to bank
 * cards; each is guarded by its own Shiro permission and passes the work to
 * EnchashmentBankCardService. The list endpoint reads paging and filter parameters into a Query,
 * fetches the page of rows and the total count with that same Query, and wraps them in PageUtils.
 * The other endpoints pass the path id or the JSON body straight to the service.
 */
package com.privenex.modules.account.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.account.entity.EnchashmentBankCardEntity;
import com.privenex.modules.account.service.EnchashmentBankCardService;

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
 * 提现到银行卡记录表
 */
@RestController
@RequestMapping("account/enchashmentbankcard")
public class EnchashmentBankCardController {
    @Autowired
    private EnchashmentBankCardService accountEnchashmentBankCardService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("account:enchashmentbankcard:list")
    public R list(@RequestParam Map<String, Object> params){
        Query query = new Query(params);//获取分页参数

        List<EnchashmentBankCardEntity> accountEnchashmentBankCardList = accountEnchashmentBankCardService.queryList(query);
        // The count uses the same Query as the page, so the total matches the applied filter.
        int total = accountEnchashmentBankCardService.queryTotal(query);
        // PageUtils receives the rows together with the total, the page size and the page number
        // taken from the Query.
        PageUtils pageUtil = new PageUtils(accountEnchashmentBankCardList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }


    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("account:enchashmentbankcard:info")
    public R info(@PathVariable("id") Integer id){
        EnchashmentBankCardEntity accountEnchashmentBankCard = accountEnchashmentBankCardService.queryObject(id);

        // The record is returned under the key accountEnchashmentBankCard.
        return R.ok().put("accountEnchashmentBankCard", accountEnchashmentBankCard);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("account:enchashmentbankcard:save")
    public R save(@RequestBody EnchashmentBankCardEntity accountEnchashmentBankCard){
        // The body is saved as sent; unlike the bank card save, no user id is filled in from a
        // token.
        accountEnchashmentBankCardService.save(accountEnchashmentBankCard);
        
        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("account:enchashmentbankcard:update")
    public R update(@RequestBody EnchashmentBankCardEntity accountEnchashmentBankCard){
        accountEnchashmentBankCardService.update(accountEnchashmentBankCard);
        
        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("account:enchashmentbankcard:delete")
    public R delete(@RequestBody Integer[] ids){
        // The ids arrive as a JSON array in the body and are removed in one deleteBatch call.
        accountEnchashmentBankCardService.deleteBatch(ids);
        
        return R.ok();
    }

}
