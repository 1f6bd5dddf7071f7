/*
 * Spring service for the product lines of a purchase, registered as erpPurchaseProductService.
 * Each method forwards to the injected ErpPurchaseProductDao unchanged; the only addition over
 * plain CRUD is a per-purchase total that the DAO computes.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.ErpPurchaseProductDao;
import com.privenex.modules.erp.entity.ErpPurchaseProductEntity;
import com.privenex.modules.erp.service.ErpPurchaseProductService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 采购商品关联 实体 服务类接口实现类
 * </p>
 *
 */
@Service("erpPurchaseProductService")
public class ErpPurchaseProductServiceImpl implements ErpPurchaseProductService {
	
	@Autowired
	private ErpPurchaseProductDao erpPurchaseProductDao;

	@Override
	public ErpPurchaseProductEntity queryObject(Integer id) {
		return erpPurchaseProductDao.queryObject(id);
	}
	
	@Override
	public List<ErpPurchaseProductEntity> queryList(Map<String, Object> map){
		return erpPurchaseProductDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return erpPurchaseProductDao.queryTotal(map);
	}
	
	@Override
	public void save(ErpPurchaseProductEntity erpPurchaseProduct){
		erpPurchaseProductDao.save(erpPurchaseProduct);
	}
	
	@Override
	public void update(ErpPurchaseProductEntity erpPurchaseProduct){
		erpPurchaseProductDao.update(erpPurchaseProduct);
	}
	
	@Override
	public void delete(Integer id){
		erpPurchaseProductDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		erpPurchaseProductDao.deleteBatch(ids);
	}

	@Override
	public BigDecimal getCountTotal(Integer purchaseId) {
		// ErpPurchaseServiceImpl.saveReturnId calls this same DAO query right after
		// batch-inserting a purchase's lines and stores the result as that purchase's total money,
		// so both paths share one definition of the total.
		return erpPurchaseProductDao.getCountTotal(purchaseId);
	}
}
