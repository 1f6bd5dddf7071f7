/*
 * Serves store product sales records: paged list, detail, create, update, batch delete, and a
 * sales lookup for one product in one store. Each endpoint is guarded by a storeSales permission
 * and delegates to StoreSalesService. Save and update are refused with a duplicate message when
 * repeat returns false. The saleSum lookup checks that storeId and productId are both present
 * before passing the whole body to the service.
 */
package com.privenex.modules.store.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.store.entity.StoreSalesEntity;
import com.privenex.modules.store.service.StoreSalesService;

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
 * 门店商品销量
 */
@RestController
@RequestMapping("store/sales")
public class StoreSalesController {
    @Autowired
    private StoreSalesService storeSalesService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("storeSales:list")
    public R list(@RequestParam Map<String, Object> params){
        // Query wraps the raw parameters and supplies the page and limit used for PageUtils; the
        // same query also drives the total.
        Query query = new Query(params);

        List<StoreSalesEntity> storeSalesList = storeSalesService.queryList(query);
        int total = storeSalesService.queryTotal(query);

        PageUtils pageUtil = new PageUtils(storeSalesList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }


    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("storeSales:info")
    public R info(@PathVariable("id") Long id){
        StoreSalesEntity storeSales = storeSalesService.queryObject(id);

        return R.ok().put("storeSales", storeSales);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("storeSales:save")
    public R save(@RequestBody StoreSalesEntity entity){
        // When repeat returns false the record is not saved and a duplicate-store-product error is
        // returned.
        if (!storeSalesService.repeat(entity)) {
            return R.error("门店商品信息重复");
        }
        storeSalesService.save(entity);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("storeSales:update")
    public R update(@RequestBody StoreSalesEntity entity){
        // Same duplicate check as save, run before the update is written.
        if (!storeSalesService.repeat(entity)) {
            return R.error("门店商品信息重复");
        }
        storeSalesService.update(entity);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("storeSales:delete")
    public R delete(@RequestBody Long[] ids){
        storeSalesService.deleteBatch(ids);

        return R.ok();
    }

    /**
     * 门店的商品销量
     */
    @RequestMapping("/query/saleSum")
    @RequiresPermissions("storeSales:info")
    public R querySaleSumByProductIdAndStoreId(@RequestBody Map<String, Object> params){
        // storeId is checked before productId, so a body missing both reports only storeId.
        if (params.get("storeId") == null) {
            return R.error("参数【storeId】丢失");
        }
        if (params.get("productId") == null) {
            return R.error("参数【productId】丢失");
        }
        // The whole body, including any extra keys, is passed to the service as the lookup filter.
        return R.ok().put("storeSales", storeSalesService.queryByProductIdAndStoreId(params));
    }
}
