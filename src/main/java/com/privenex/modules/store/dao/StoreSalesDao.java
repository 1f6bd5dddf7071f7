/*
 * MyBatis mapper for StoreSalesEntity that adds a single lookup by product and store, plus single
 * and list queries that map into ViewSalesVolumeDTO, to the BaseDao operations.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.dto.ViewSalesVolumeDTO;
import com.privenex.modules.store.entity.StoreSalesEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StoreSalesDao extends BaseDao<StoreSalesEntity> {

    /**
     * 根据仓库ID和商品ID查询
     * @param map
     * @return
     */
    StoreSalesEntity queryByProductIdAndStoreId(Map<String,Object> map);

    /**
     * This returns one DTO, so no match gives null and more than one row makes MyBatis throw;
     * queryListViewSalesVolumeDTO is the list form.
     */
    ViewSalesVolumeDTO queryViewSalesVolumeDTO(Map<String,Object> map);

    List<ViewSalesVolumeDTO> queryListViewSalesVolumeDTO(Map<String,Object> map);
}
