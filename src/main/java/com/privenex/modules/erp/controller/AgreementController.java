/*
 * Exposes agreement records through list, full list, lookup, save, update and batch delete
 * endpoints, each guarded by a Shiro permission and handed to AgreementService. Results come back
 * wrapped in an R response. The paged list builds a Query from the request parameters and pairs
 * one page of rows with a separate count. Save first looks up a record by its code and refuses to
 * write when one already exists.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.erp.entity.AgreementEntity;
import com.privenex.modules.erp.service.AgreementService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/agreement")
public class AgreementController {
    @Autowired
    private AgreementService agreementService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("agreement:list")
    public R list(@RequestParam Map<String, Object> params){
        //查询列表数据
        Query query = new Query(params);
        // The same Query is used for the row query and the count query, so the page and the total
        // reflect identical filters.
        List<AgreementEntity> agreementList = agreementService.queryList(query);
        int total = agreementService.queryTotal(query);

        // Page size and page number are read back from the Query, not from the raw parameter map.
        PageUtils pageUtil = new PageUtils(agreementList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }
    /**
     * 列表
     */
    @RequestMapping("/allList")
    @RequiresPermissions("agreement:list")
    public R allList(){
        //查询列表数据
        Map<String,Object>map = new HashMap<>();
        // An empty map passes no filter or paging keys, and the rows come back as a plain list
        // under "AgreementEntityList" instead of a page.
        List<AgreementEntity> agreementEntityList = agreementService.queryList(map);
        return R.ok().put("AgreementEntityList", agreementEntityList);
    }

    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("agreement:info")
    public R info(@PathVariable("id") Integer id){
        AgreementEntity agreement = agreementService.queryObject(id);
        return R.ok().put("agreement", agreement);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("agreement:save")
    public R save(@RequestBody AgreementEntity agreement){
        // Duplicates are judged by code only: any entity returned by queryByCode rejects the
        // request with a duplicate-information error before anything is saved.
        Optional optional = Optional.ofNullable(agreementService.queryByCode(agreement.getCode()));
        if(optional.isPresent()){
            return R.error("信息重复");
        }
        agreementService.save(agreement);
        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("agreement:update")
    public R update(@RequestBody AgreementEntity agreement){
        agreementService.update(agreement);
        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("agreement:delete")
    public R delete(@RequestBody Integer[] ids){
        // The whole id array from the JSON request body goes to one batch delete call.
        agreementService.deleteBatch(ids);
        return R.ok();
    }
}
