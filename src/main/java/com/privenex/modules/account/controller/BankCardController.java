/*
 * Exposes list, info, save, update and delete endpoints for bank card records; each is guarded by
 * a Shiro permission and passes the work to BankCardService. The list endpoint builds a Query from
 * the request parameters, fetches one page of rows and the matching total, and hands both to
 * PageUtils. Save alone reads the token header, resolves it through SysUserTokenService to a user,
 * and stamps that user id on the card before it is saved.
 */
package com.privenex.modules.account.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.account.entity.BankCardEntity;
import com.privenex.modules.account.service.BankCardService;

import com.privenex.modules.sys.entity.SysUserTokenEntity;
import com.privenex.modules.sys.service.SysUserTokenService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户银行卡表
 */
@RestController
@RequestMapping("account/bankcard")
public class BankCardController {
    @Autowired
    private BankCardService accountBankCardService;
    @Autowired
    private SysUserTokenService sysUserTokenService;
    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("account:bankcard:list")
    public R list(@RequestParam Map<String, Object> params){
        Query query = new Query(params);//获取分页参数

        List<BankCardEntity> accountBankCardList = accountBankCardService.queryList(query);
        // The total is counted with the same Query as the rows, so it reflects the filter rather
        // than the size of the returned page.
        int total = accountBankCardService.queryTotal(query);
        PageUtils pageUtil = new PageUtils(accountBankCardList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }


    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("account:bankcard:info")
    public R info(@PathVariable("id") Integer id){
        BankCardEntity accountBankCard = accountBankCardService.queryObject(id);

        // The card is returned under the key accountBankCard.
        return R.ok().put("accountBankCard", accountBankCard);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("account:bankcard:save")
    public R save(HttpServletRequest request,@RequestBody BankCardEntity accountBankCard){
        // The owner comes from the token header, not from the request body, so any sysUserId the
        // client sends is overwritten.
        String token = request.getHeader("token");
        SysUserTokenEntity utoken = sysUserTokenService.queryByToken(token);
        // The user id is turned into a string and parsed as an int, so an id above
        // Integer.MAX_VALUE would throw NumberFormatException.
        accountBankCard.setSysUserId(Integer.parseInt(utoken.getUserId().toString()));
        accountBankCardService.save(accountBankCard);
        
        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("account:bankcard:update")
    public R update(@RequestBody BankCardEntity accountBankCard){
        // The body is passed to the service as sent, and no owner is reset here.
        accountBankCardService.update(accountBankCard);
        
        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("account:bankcard:delete")
    public R delete(@RequestBody Integer[] ids){
        // The ids arrive as a JSON array in the body, for example [3,7], and are removed in one
        // deleteBatch call.
        accountBankCardService.deleteBatch(ids);
        
        return R.ok();
    }

}
