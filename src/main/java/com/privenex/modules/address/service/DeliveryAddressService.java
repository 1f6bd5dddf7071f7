/*
 * Service contract for delivery addresses: paged listing, CRUD, batch delete, and a check for
 * duplicate entries before adding.
 */
package com.privenex.modules.address.service;

import com.privenex.modules.address.entity.DeliveryAddressEntity;

import java.util.List;
import java.util.Map;

public interface DeliveryAddressService {
	
	DeliveryAddressEntity queryObject(Integer id);
	
	List<DeliveryAddressEntity> queryList(Map<String, Object> map);
	/**
	 * Takes the same filter map as queryList, so the count matches the listed rows.
	 */
	int queryTotal(Map<String, Object> map);
	
	void save(DeliveryAddressEntity deliveryAddress);
	
	void update(DeliveryAddressEntity deliveryAddress);
	
	void delete(Integer id);
	
	/**
	 * Removes every address whose id is in the array, in one call.
	 */
	void deleteBatch(Integer[] ids);

	DeliveryAddressEntity findDeliveryAddressEntityById(Integer deliveryAddressId);

	//重复添加验证
	boolean repeat(Map<String, Object> params);
}
