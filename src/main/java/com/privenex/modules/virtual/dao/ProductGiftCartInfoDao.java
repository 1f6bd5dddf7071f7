/*
 * MyBatis mapper for single card rows that adds, on top of BaseDao, a list-wide lookup, a bulk
 * insert and a lookup by serial number.
 */
package com.privenex.modules.virtual.dao;

import com.privenex.modules.sys.dao.BaseDao;
import com.privenex.modules.virtual.dto.ProductGiftCartInfoDTO;
import com.privenex.modules.virtual.entity.ProductGiftCartInfoEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductGiftCartInfoDao extends BaseDao<ProductGiftCartInfoEntity> {
    List<ProductGiftCartInfoDTO> queryListDTO(Map<String,Object> map);
    /**
     * Looks up the rows for a whole list of codes in one call.
     */
    List<ProductGiftCartInfoEntity> queryByListCode(List<String> list);
    void adds(List<ProductGiftCartInfoEntity> list);
    /**
     * The return type is a single entity, so the map's criteria must match at most one row;
     * MyBatis fails when more come back.
     */
    ProductGiftCartInfoEntity queryBySerialNumber(Map<String, Object> map);
}
