package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.ProductUnitEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>商品计量单位表</p>
 */
@Mapper
public interface ProductUnitDao extends BaseDao<ProductUnitEntity> {
	
}
