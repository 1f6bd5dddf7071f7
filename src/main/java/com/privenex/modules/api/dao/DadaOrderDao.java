/*
 * MyBatis mapper for delivery orders that extends BaseDao, saving from a plain map and updating
 * status from either the entity or a map.
 */
package com.privenex.modules.api.dao;

import com.privenex.modules.api.entity.DadaOrderEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DadaOrderDao extends BaseDao<DadaOrderEntity> {
    void saveDaDaOrder(Map<String,Object>dadaOrder);
    /**
     * Unlike the map-based methods, this one takes the whole entity, so its values come from
     * DadaOrderEntity fields.
     */
    void updateDaDaOrderStatus(DadaOrderEntity dadaOrderEntity);
    DadaOrderEntity queryByOrderNum(String orderNum);
    void callbackUpdateOrderStatus(Map<String,Object>ordermap);

}
