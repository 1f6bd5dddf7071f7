package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.ProductBrandEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>商品品牌表</p>
 */
@Mapper
public interface ProductBrandDao extends BaseDao<ProductBrandEntity> {
	
}
