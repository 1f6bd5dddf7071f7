/*
 * Returns a category structure for one store. The list from queryTwoClassifyListByStore for the
 * store id is passed to treeClassifyAllList, and that result is sent as data.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.R;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.erp.entity.ProductClassifyEntity;
import com.privenex.modules.erp.service.ProductClassifyService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 获取商品分类信息
 */
@RestController
@RequestMapping("api/productClassify")
public class ApiProductClassifyController {
    @Autowired
    ProductClassifyService productClassifyService;

    /**
     * 所有商品的分类树形结构
     */

    @AuthIgnore
    @PostMapping(value = "/getClassifyByStore")
    public R sub(@RequestBody Map<String, Object> params) {
        if (params.get("storeId") == null) {
            return R.error("参数(storeId)缺失！");
        }
        // storeId goes through toString, so a numeric or a string value in the body gives the same
        // key.
        List<ProductClassifyEntity> TwoClassify = productClassifyService.queryTwoClassifyListByStore(params.get("storeId").toString());
        return R.ok().put("data", productClassifyService.treeClassifyAllList(TwoClassify));
    }

}
