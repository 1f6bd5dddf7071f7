/*
 * Spring service for suppliers, registered as erpSupplierService, in which every method passes its
 * argument unchanged to the injected ErpSupplierDao and returns the DAO's result, with no
 * validation or transformation of its own.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.ErpSupplierDao;
import com.privenex.modules.erp.entity.ErpSupplierEntity;
import com.privenex.modules.erp.service.ErpSupplierService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 供应商 服务类接口实现类
 * </p>
 *
 */
@Service("erpSupplierService")
public class ErpSupplierServiceImpl implements ErpSupplierService {

	@Autowired
	private ErpSupplierDao erpSupplierDao;

	@Override
	public ErpSupplierEntity queryObject(Integer id) {
		return erpSupplierDao.queryObject(id);
	}

	/**
	 * queryList and queryTotal take the same kind of filter map, so a caller can use one map for
	 * both a list of suppliers and its total count.
	 */
	@Override
	public List<ErpSupplierEntity> queryList(Map<String, Object> map) {
		return erpSupplierDao.queryList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return erpSupplierDao.queryTotal(map);
	}

	@Override
	public void save(ErpSupplierEntity erpSupplier) {
		erpSupplierDao.save(erpSupplier);
	}

	@Override
	public void update(ErpSupplierEntity erpSupplier) {
		erpSupplierDao.update(erpSupplier);
	}

	@Override
	public void delete(Integer id) {
		erpSupplierDao.delete(id);
	}

	@Override
	public void deleteBatch(Integer[] ids) {
		erpSupplierDao.deleteBatch(ids);
	}

}
