package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.ErpSupplierEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>供应商dao</p>
 */
@Mapper
public interface ErpSupplierDao extends BaseDao<ErpSupplierEntity> {
	
}
