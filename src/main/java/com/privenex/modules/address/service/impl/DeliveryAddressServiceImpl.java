/*
 * Spring service that passes delivery address operations straight to DeliveryAddressDao, with no
 * logic of its own. The one exception is repeat, which reads the DAO's duplicate matches and
 * decides whether the params may be stored.
 */
package com.privenex.modules.address.service.impl;

import com.privenex.common.utils.ParamsUtils;
import com.privenex.modules.address.dao.DeliveryAddressDao;
import com.privenex.modules.address.entity.DeliveryAddressEntity;
import com.privenex.modules.address.service.DeliveryAddressService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The bean name "deliveryAddressService" allows lookup by name as well as by type.
 */
@Service("deliveryAddressService")
public class DeliveryAddressServiceImpl implements DeliveryAddressService {
	@Autowired
	private DeliveryAddressDao deliveryAddressDao;

	@Override
	public DeliveryAddressEntity queryObject(Integer id) {
		return deliveryAddressDao.queryObject(id);
	}

	@Override
	public List<DeliveryAddressEntity> queryList(Map<String, Object> map) {
		return deliveryAddressDao.queryList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return deliveryAddressDao.queryTotal(map);
	}

	@Override
	public void save(DeliveryAddressEntity deliveryAddress) {
		deliveryAddressDao.save(deliveryAddress);
	}

	@Override
	public void update(DeliveryAddressEntity deliveryAddress) {
		deliveryAddressDao.update(deliveryAddress);
	}

	@Override
	public void delete(Integer id) {
		deliveryAddressDao.delete(id);
	}

	@Override
	public void deleteBatch(Integer[] ids) {
		deliveryAddressDao.deleteBatch(ids);
	}

	@Override
	public DeliveryAddressEntity findDeliveryAddressEntityById(Integer deliveryAddressId) {
		return deliveryAddressDao.findDeliveryAddressEntityById(deliveryAddressId);
	}

	//重复添加验证
    @Override
    public synchronized boolean repeat(Map<String, Object> params) {
        // The DAO returns every existing row that matches the params.
        List<DeliveryAddressEntity> list = deliveryAddressDao.repeat(params);
        // No match means no conflict, so the answer is true.
        if (list.isEmpty()) {
            return true;
        } else {
            // With an id present, this is an update of an existing row.
            if (ParamsUtils.notEmpty(params.get("id"))) {
                // The id must be stored as an Integer; any other type causes a ClassCastException
                // here.
                Integer id = (Integer) params.get("id");
                // Example: with id=5, a single match whose id is 5 is the row itself, so the
                // result is true; a match with id 7, or two matches, gives false.
                return list.size() == 1 && list.get(0).getId().equals(id);
            }
            // For a new row with no id, any match is a duplicate.
            return false;
        }
    }
}
