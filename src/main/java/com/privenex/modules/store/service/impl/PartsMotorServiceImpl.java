/*
 * Serves parts motor data by forwarding each call to PartsMotorDao, registered as
 * partsMotorService. Besides plain CRUD keyed by Integer id, it offers several lookups: by String
 * id, by store and goods, available motors, counts, and the DTO that PartsMotorRecordServiceImpl
 * uses to read a motor's capacity, surplus, freeze, goods and store. It also offers freeze updates
 * and batch inserts. No method adds checks or defaults of its own.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.modules.store.dao.PartsMotorDao;
import com.privenex.modules.store.dto.NumPortAddressByPartsMotorDTO;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.store.service.StoerService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("partsMotorService")
public class PartsMotorServiceImpl implements PartsMotorService {
    @Autowired
    private PartsMotorDao partsMotorDao;
    @Autowired
    private StoerService stoerService;

    @Override
    public PartsMotorEntity queryObject(Integer id) {
        return partsMotorDao.queryObject(id);
    }

    @Override
    public List<PartsMotorEntity> queryList(Map<String, Object> map) {
        return partsMotorDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return partsMotorDao.queryTotal(map);
    }

    @Override
    public void save(PartsMotorEntity partsMotor) {
        partsMotorDao.save(partsMotor);
    }

    @Override
    public void update(PartsMotorEntity partsMotor) {
        partsMotorDao.update(partsMotor);
    }

    @Override
    public void delete(Integer id) {
        partsMotorDao.delete(id);
    }

    @Override
    public void deleteBatch(Integer[] ids) {
        partsMotorDao.deleteBatch(ids);
    }

    @Override
    public void delById(String id) {
        partsMotorDao.delById(id);
    }

    @Override
    public PartsMotorEntity getById(String id) {
        return partsMotorDao.getById(id);
    }

    /**
     * 根据仓库和商品信息查询
     */
    @Override
    public PartsMotorEntity getByStoreAndGoods(Map<String, Object> map) {
        return partsMotorDao.getByStoreAndGoods(map);
    }

    /**
     * Returns rows as maps rather than entities, so callers read fields by key.
     */
    @Override
    public List<Map<String, Object>> queryPartsMotor(Map<String, Object> map) {
        return partsMotorDao.queryPartsMotor(map);
    }

    @Override
    public List<PartsMotorEntity> queryPartsMotorAvailable(Map<String, Object> map) {
        return partsMotorDao.queryPartsMotorAvailable(map);
    }

    @Override
    public int findPartsMotorCount(Map<String, Object> map) {
        return partsMotorDao.findPartsMotorCount(map);
    }

    /**
     * The result carries capacity, surplus, freeze, goods and storeId for one motor. upDownSuccess
     * stops quietly when it is null, and otherwise writes the changed surplus back through update.
     */
    @Override
    public NumPortAddressByPartsMotorDTO findNumPortAddressByPartsMotorId(Long id) {
        return partsMotorDao.findNumPortAddressByPartsMotorId(id);
    }

    @Override
    public void updatePartsMotorFreeze(Map<String, Object> map) {
        partsMotorDao.updatePartsMotorFreeze(map);
    }

    /**
     * Passes the list to one DAO batch call with no empty-list guard, unlike
     * PartsMotorRecordServiceImpl.adds.
     */
    @Override
    public void adds(List<PartsMotorEntity> list) {
        partsMotorDao.adds(list);
    }

    @Override
    public List<PartsMotorEntity> queryByStoreAvailableList(Long id) {
        return partsMotorDao.queryByStoreAvailableList(id);
    }

    /**
     * 根据仓库和商品信息批量修改商品售价
     */
    @Override
    public void updateProductPriceByStoreAndGoods(Map<String, Object> map) {
        partsMotorDao.updateProductPriceByStoreAndGoods(map);
    }

    /**
     * Runs in a Spring transaction, the only method in this class marked so. A runtime exception
     * from the DAO rolls back the freeze updates for the whole list.
     */
    @Override
    @Transactional
    public void freezeList(List<PartsMotorEntity> freezesPartsMotor) {
        partsMotorDao.freezeList(freezesPartsMotor);
    }

}
