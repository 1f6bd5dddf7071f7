/*
 * Declares the operations on single gift card entries: lookups by id, filter map, code list or
 * serial-number map, DTO listing, a count, save, update, delete, and bulk creation from a parent
 * card.
 */
package com.privenex.modules.virtual.service;

import com.privenex.modules.virtual.dto.ProductGiftCartInfoDTO;
import com.privenex.modules.virtual.entity.ProductGiftCartEntity;
import com.privenex.modules.virtual.entity.ProductGiftCartInfoEntity;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 代金券 服务类
 * </p>
 */
public interface ProductGiftCartInfoService {

	ProductGiftCartInfoEntity queryObject(Long id);

	List<ProductGiftCartInfoEntity> queryList(Map<String, Object> map);
	
	List<ProductGiftCartInfoDTO> queryListDTO(Map<String, Object> map);

	int queryTotal(Map<String, Object> map);

	void save(ProductGiftCartInfoEntity entity);

	void update(ProductGiftCartInfoEntity entity);

	void delete(Long id);

	void deleteBatch(Long[] ids);

	/**
	 * Creates getCount() cards for the given parent and stores them before it returns.
	 */
	void adds(ProductGiftCartEntity productGiftCartEntity);

	/**
	 * The implementing adds relies on this returning an empty list when none of the given codes is
	 * already stored.
	 */
	List<ProductGiftCartInfoEntity> queryByListCode(List<String> codeList);

	/**
	 * Takes its criteria as a map, not a bare serial number.
	 */
	ProductGiftCartInfoEntity queryBySerialNumber(Map<String, Object> giftMap);
	
}
