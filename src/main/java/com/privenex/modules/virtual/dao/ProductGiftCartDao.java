/*
 * MyBatis mapper for gift cart records that inherits the generic operations of BaseDao.
 */
package com.privenex.modules.virtual.dao;

import com.privenex.modules.sys.dao.BaseDao;
import com.privenex.modules.virtual.dto.ProductGiftCartDTO;
import com.privenex.modules.virtual.entity.ProductGiftCartEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductGiftCartDao extends BaseDao<ProductGiftCartEntity> {
    /**
     * Filters by whatever keys the mapped SQL reads from the map and returns enriched DTO rows
     * rather than plain entities.
     */
    List<ProductGiftCartDTO> queryListDTO(Map<String,Object> map);
}
