/*
 * MyBatis mapper for product collection records. Besides the inherited BaseDao operations, it adds
 * a per-user query that returns column maps and a lookup filtered by product ids.
 */
package com.privenex.modules.productCollection.dao;

import com.privenex.modules.productCollection.entity.ProductCollectionEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 商品收藏
 *
 */
@Mapper
public interface ProductCollectionDao extends BaseDao<ProductCollectionEntity> {
	List<Map<String, Object>> queryByUser(Map<String, Object> map);

	List<ProductCollectionEntity> queryListByProductIdIn(Map<String, Object> map);
}
