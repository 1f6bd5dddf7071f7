/*
 * Forwards machine warning reads and writes to MachineWarningDao, registered under the bean name
 * machineWarningService. Ids here are Integer, and the batch delete takes an Integer array. Each
 * method returns or passes on what the DAO gives, with no validation or timestamps added.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.modules.store.dao.MachineWarningDao;
import com.privenex.modules.store.entity.MachineWarningEntity;
import com.privenex.modules.store.service.MachineWarningService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("machineWarningService")
public class MachineWarningServiceImpl implements MachineWarningService {
    @Autowired
    private MachineWarningDao machineWarningDao;

    @Override
    public MachineWarningEntity queryObject(Integer id) {
        return machineWarningDao.queryObject(id);
    }

    @Override
    public List<MachineWarningEntity> queryList(Map<String, Object> map) {
        return machineWarningDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return machineWarningDao.queryTotal(map);
    }

    @Override
    public void save(MachineWarningEntity machineWarning) {
        machineWarningDao.save(machineWarning);
    }

    @Override
    public void update(MachineWarningEntity machineWarning) {
        machineWarningDao.update(machineWarning);
    }

    @Override
    public void delete(Integer id) {
        machineWarningDao.delete(id);
    }

    /**
     * The array goes to the DAO in one call, and this method does not check it for null or empty
     * input.
     */
    @Override
    public void deleteBatch(Integer[] ids) {
        machineWarningDao.deleteBatch(ids);
    }
}
