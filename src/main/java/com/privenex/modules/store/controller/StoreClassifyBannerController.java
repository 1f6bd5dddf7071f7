/*
 * Provides list, detail, create, update and batch-delete endpoints for classify and banner
 * records, each guarded by a store_classify permission and passed straight to
 * StoreClassifyBannerService. The list endpoint builds one Query from the request parameters and
 * uses it for both the rows and the total, so the page counts match. The other endpoints hand
 * their input to the service unchanged.
 */
package com.privenex.modules.store.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.store.entity.StoreClassifyBannerEntity;
import com.privenex.modules.store.service.StoreClassifyBannerService;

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
 * 商品分类和广告表
 */
@RestController
@RequestMapping("store_classify_banner")
public class StoreClassifyBannerController {
    @Autowired
    private StoreClassifyBannerService storeClassifyBannerService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("store_classify:list")
    public R list(@RequestParam Map<String, Object> params){
        // Query wraps the raw parameters and supplies the page and limit read back when building
        // PageUtils.
        Query query = new Query(params);

        List<StoreClassifyBannerEntity> storeClassifyBannerEntityList = storeClassifyBannerService.queryList(query);
        // The total is computed from the same query, so any filters apply to both.
        int total = storeClassifyBannerService.queryTotal(query);

        PageUtils pageUtil = new PageUtils(storeClassifyBannerEntityList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }


    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("store_classify:info")
    public R info(@PathVariable("id") Long id){
        StoreClassifyBannerEntity storeClassifyBanner = storeClassifyBannerService.queryObject(id);

        return R.ok().put("storeClassifyBanner", storeClassifyBanner);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("store_classify:save")
    public R save(@RequestBody StoreClassifyBannerEntity storeClassifyBanner){
        // No duplicate check is made here, unlike the hot-search and sales save endpoints.
        storeClassifyBannerService.save(storeClassifyBanner);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("store_classify:update")
    public R update(@RequestBody StoreClassifyBannerEntity storeClassifyBanner){
        storeClassifyBannerService.update(storeClassifyBanner);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("store_classify:delete")
    public R delete(@RequestBody Long[] ids){
        // The ids arrive as a JSON array in the request body, for example [4, 9].
        storeClassifyBannerService.deleteBatch(ids);

        return R.ok();
    }
}
