/*
 * Manages the product lines of a purchase request and keeps each purchase's total money in step
 * with them. Every write first calls ErpPurchaseService.checkErpPurchase on the owning purchase
 * and returns an already-audited error when it fails. After writing, the total is recomputed with
 * getCountTotal and stored on the purchase. The list endpoint pages through a Query, while the
 * full list requires a purchaseId filter.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.exception.RRException;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.erp.entity.ErpPurchaseEntity;
import com.privenex.modules.erp.entity.ErpPurchaseProductEntity;
import com.privenex.modules.erp.service.ErpPurchaseProductService;
import com.privenex.modules.erp.service.ErpPurchaseService;
import com.privenex.modules.sys.controller.AbstractController;
import com.privenex.modules.sys.service.SysRoleDeptService;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 采购品Controller
 */
@RestController
@RequestMapping("erp/purchaseproduct")
public class ErpPurchaseProductController extends AbstractController {
    @Autowired
    private ErpPurchaseProductService erpPurchaseProductService;
    @Autowired
    private ErpPurchaseService erpPurchaseService;

    @Autowired
    private SysRoleDeptService sysRoleDeptService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("erp:purchaseproduct:list")
    public R list(@RequestParam Map<String, Object> params){
        //查询列表数据
        Query query = new Query(params);
        List<ErpPurchaseProductEntity> erpPurchaseProductList = erpPurchaseProductService.queryList(query);
        int total = erpPurchaseProductService.queryTotal(query);
        PageUtils pageUtil = new PageUtils(erpPurchaseProductList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 列表
     */
    @RequestMapping("/allList")
    @RequiresPermissions("erp:purchaseproduct:list")
    public R allList(@RequestParam Map<String, Object> params){
        // Without a purchaseId the request is refused, so products are never listed across all
        // purchases here.
        if(null == params.get("purchaseId")){
            return R.error("参数错误");
        }
        //查询列表数据
        List<ErpPurchaseProductEntity> erpPurchaseProductList = erpPurchaseProductService.queryList(params);
        return R.ok().put("list", erpPurchaseProductList);
    }
    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("erp:purchaseproduct:info")
    public R info(@PathVariable("id") Integer id){
        ErpPurchaseProductEntity erpPurchaseProduct = erpPurchaseProductService.queryObject(id);
        return R.ok().put("erpPurchaseProduct", erpPurchaseProduct);
    }
    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("erp:purchaseproduct:save")
    public R save(@RequestBody ErpPurchaseProductEntity erpPurchaseProduct){
        // The check comes before any write, so a purchase that fails it keeps its lines and total
        // unchanged.
        if(!erpPurchaseService.checkErpPurchase(erpPurchaseProduct.getPurchaseId())){
            return R.error("当前采购申请已被审核,不能被修改");
        }
        // The department comes from the logged-in user and replaces any value sent in the request
        // body.
        erpPurchaseProduct.setDeptId(getDeptId());
        erpPurchaseProductService.save(erpPurchaseProduct);
        // The total is recomputed after the save, so it includes the line just added.
        BigDecimal total = erpPurchaseProductService.getCountTotal(erpPurchaseProduct.getPurchaseId());
        ErpPurchaseEntity purchase = erpPurchaseService.queryObject(erpPurchaseProduct.getPurchaseId());
        purchase.setTotalMoney(total);
        erpPurchaseService.update(purchase);
        return R.ok();
    }
    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("erp:purchaseproduct:update")
    public R update(@RequestBody ErpPurchaseProductEntity erpPurchaseProduct){
        // The stored row is loaded first because the purchase it belongs to now may differ from
        // the one named in the request.
        ErpPurchaseProductEntity productEntity = erpPurchaseProductService.queryObject(erpPurchaseProduct.getId());
        if(null == productEntity){
            throw new RRException("参数错误");
        }
        //采购品所在的采购单和请求中的采购单都须为待审批
        if(!erpPurchaseService.checkErpPurchase(productEntity.getPurchaseId()) || !erpPurchaseService.checkErpPurchase(erpPurchaseProduct.getPurchaseId())){
            return R.error("当前采购申请已被审核,不能被修改");
        }
        erpPurchaseProductService.update(erpPurchaseProduct);
        // The total is recomputed after the update is written, for the purchase id given in the
        // request body.
        BigDecimal total = erpPurchaseProductService.getCountTotal(erpPurchaseProduct.getPurchaseId());
        ErpPurchaseEntity purchase = erpPurchaseService.queryObject(erpPurchaseProduct.getPurchaseId());
        purchase.setTotalMoney(total);
        erpPurchaseService.update(purchase);
        return R.ok();
    }
    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("erp:purchaseproduct:delete")
    public R delete(@RequestBody Integer[] ids){
        //每个采购品所在的采购单都须为待审批
        Set<Integer> purchaseIds = new HashSet<>();
        // Every id is validated before anything is deleted, so one missing product or failed check
        // aborts the batch with no rows removed.
        for (Integer id : ids) {
            ErpPurchaseProductEntity productEntity = erpPurchaseProductService.queryObject(id);
            if(null == productEntity){
                throw new RRException("参数错误");
            }
            if(!erpPurchaseService.checkErpPurchase(productEntity.getPurchaseId())){
                return R.error("当前采购申请已被审核,不能被修改");
            }
            // The set keeps each purchase once; deleting products 5 and 6 of purchase 1 and
            // product 7 of purchase 2 recomputes totals for purchases 1 and 2 only.
            purchaseIds.add(productEntity.getPurchaseId());
        }
        erpPurchaseProductService.deleteBatch(ids);
        // Totals are recomputed after deleteBatch, so they no longer count the removed lines.
        for (Integer purchaseId : purchaseIds) {
            ErpPurchaseEntity purchase = erpPurchaseService.queryObject(purchaseId);
            purchase.setTotalMoney(erpPurchaseProductService.getCountTotal(purchaseId));
            erpPurchaseService.update(purchase);
        }
        return R.ok();
    }
}
