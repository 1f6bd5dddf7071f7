/*
 * Service contract for store sales records. It offers Long-id CRUD, a list query and a total count
 * over a map, a boolean repeat check, and a single lookup by product and store that matches
 * StoreSalesDao.queryByProductIdAndStoreId.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.StoreSalesEntity;

import java.util.List;
import java.util.Map;

public interface StoreSalesService {
	
	StoreSalesEntity queryObject(Long id);
	
	List<StoreSalesEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(StoreSalesEntity storeSales);
	
	void update(StoreSalesEntity storeSales);
	
	void delete(Long id);
	
	void deleteBatch(Long[] ids);
	
	/**
	 * Answers whether the given entity counts as a repeat; StoreSalesDao has no method by this
	 * name.
	 */
	boolean repeat(StoreSalesEntity entity);

	/**
	 * 根据仓库ID和商品ID查询
	 * @param map
	 * @return
	 */
	StoreSalesEntity queryByProductIdAndStoreId(Map<String,Object> map);
}
