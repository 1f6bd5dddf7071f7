/*
 * Declares the operations on parent gift card records: lookup by id, filtered entity and DTO
 * lists, a count for a filter map, and save, update, single and batch delete.
 */
package com.privenex.modules.virtual.service;

import com.privenex.modules.virtual.dto.ProductGiftCartDTO;
import com.privenex.modules.virtual.entity.ProductGiftCartEntity;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 礼品卡 服务类
 * </p>
 */
public interface ProductGiftCartService {

	ProductGiftCartEntity queryObject(Long id);

	List<ProductGiftCartEntity> queryList(Map<String, Object> map);
	
	List<ProductGiftCartDTO> queryListDTO(Map<String, Object> map);

	int queryTotal(Map<String, Object> map);

	void save(ProductGiftCartEntity productGiftCart);

	void update(ProductGiftCartEntity productGiftCart);

	void delete(Long id);

	void deleteBatch(Long[] ids);
	
}
