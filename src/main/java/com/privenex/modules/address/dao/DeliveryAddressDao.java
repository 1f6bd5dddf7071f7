/*
 * MyBatis mapper for delivery addresses; the queryObject and queryList calls that the service uses
 * come from BaseDao.
 */
package com.privenex.modules.address.dao;

import com.privenex.modules.address.entity.DeliveryAddressEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 * 配送地址
 */
// 映射的是配送地址
@Mapper
public interface DeliveryAddressDao extends BaseDao<DeliveryAddressEntity> {

	/**
	 * Single lookup by id, declared here in addition to BaseDao's queryObject.
	 */
	DeliveryAddressEntity findDeliveryAddressEntityById(Integer deliveryAddressId);

	//重复添加验证
	List<DeliveryAddressEntity> repeat(Map<String, Object> params);
}
