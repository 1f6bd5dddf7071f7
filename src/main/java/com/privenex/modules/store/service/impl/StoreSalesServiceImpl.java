/*
 * Handles store sales records. CRUD calls go straight to StoreSalesDao. repeat checks that a store
 * and product pair has at most one record. queryByProductIdAndStoreId merges the stored record
 * with a separately queried sales-volume summary into one entity, and convert fills sumSalesVolume
 * from whichever of the two was found.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.modules.store.dao.StoreSalesDao;
import com.privenex.modules.store.dto.ViewSalesVolumeDTO;
import com.privenex.modules.store.entity.StoreSalesEntity;
import com.privenex.modules.store.service.StoreSalesService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoreSalesServiceImpl implements StoreSalesService {
    @Autowired
    private StoreSalesDao storeSalesDao;

    @Override
    public StoreSalesEntity queryObject(Long id) {
        return storeSalesDao.queryObject(id);
    }

    @Override
    public List<StoreSalesEntity> queryList(Map<String, Object> map) {
        return storeSalesDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return storeSalesDao.queryTotal(map);
    }

    @Override
    public void save(StoreSalesEntity storeSales) {
        storeSalesDao.save(storeSales);
    }

    @Override
    public void update(StoreSalesEntity storeSales) {
        storeSalesDao.update(storeSales);
    }

    @Override
    public void delete(Long id) {
        storeSalesDao.delete(id);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        storeSalesDao.deleteBatch(ids);
    }

    @Override
    public boolean repeat(StoreSalesEntity entity) {
        // Looks up every record for the entity's store and product pair; no other filter key is
        // set.
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", entity.getStoreId());
        map.put("productId", entity.getProductId());
        List<StoreSalesEntity> list = storeSalesDao.queryList(map);
        // No record exists for the pair yet, so the entity can be saved.
        if (list.isEmpty()) {
            return true;
        } else {
            // When matches exist, the check passes only for an edit: the entity has a nonzero id,
            // exactly one record matched, and that record's id equals the entity's. A new entity
            // (id 0) facing any match fails.
            return entity.getId() != 0 && list.size() == 1 && entity.getId() == list.get(0).getId();
        }
    }

    @Override
    public StoreSalesEntity queryByProductIdAndStoreId(Map<String, Object> params) {
        StoreSalesEntity salesEntity = this.storeSalesDao.queryByProductIdAndStoreId(params);
        // The summary is read with the same params, so both lookups cover the same store and
        // product.
        ViewSalesVolumeDTO salesVolumeDTO = this.storeSalesDao.queryViewSalesVolumeDTO(params);
        return convert(salesEntity,salesVolumeDTO);
    }

    private StoreSalesEntity convert(StoreSalesEntity salesEntity, ViewSalesVolumeDTO salesVolumeDTO) {
        // Neither source found anything, so the caller receives null.
        if(null == salesEntity && null == salesVolumeDTO){
            return null;
        }
        if( null == salesEntity ){
            salesEntity = new StoreSalesEntity();
            BeanUtils.copyProperties(salesVolumeDTO,salesEntity);
            // Only the summary exists. Its properties are copied onto a fresh entity, and its
            // saleSum alone becomes the total.
            salesEntity.setSumSalesVolume(salesEntity.getSaleSum());
            return salesEntity;
        }
        if( null == salesVolumeDTO ){
            BeanUtils.copyProperties(salesEntity,salesEntity);
            // Only the stored record exists, so the total is just its salesVolume.
            salesEntity.setSumSalesVolume(salesEntity.getSalesVolume());
            return salesEntity;
        }
        BeanUtils.copyProperties(salesEntity,salesEntity);
        salesEntity.setSaleSum(salesVolumeDTO.getSaleSum());
        // Both exist, so the total adds the stored salesVolume to the summary's saleSum; for
        // example, 10 + 4 gives 14.
        salesEntity.setSumSalesVolume(salesEntity.getSalesVolume()+salesEntity.getSaleSum());
        return salesEntity;
    }
}
