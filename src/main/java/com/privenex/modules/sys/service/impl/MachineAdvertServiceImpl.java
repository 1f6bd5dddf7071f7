/*
 * Spring service for links between machines and adverts that forwards each call to
 * MachineAdvertDao without changing it. Lookup, filtered list, count, save, update and single or
 * batch delete all pass their arguments straight through.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.modules.sys.dao.MachineAdvertDao;
import com.privenex.modules.sys.entity.MachineAdvertEntity;
import com.privenex.modules.sys.service.MachineAdvertService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 机器广告关联
 *
 */
@Service("machineAdvertService")
public class MachineAdvertServiceImpl implements MachineAdvertService {

  /**
   * Spring injects this DAO by type, and each method in this class uses it.
   */
  @Autowired
  private MachineAdvertDao machineAdvertDao;

  @Override
  public MachineAdvertEntity queryObject(Integer id) {
    return machineAdvertDao.queryObject(id);
  }

  @Override
  public List<MachineAdvertEntity> queryList(Map<String, Object> map) {
    return machineAdvertDao.queryList(map);
  }

  @Override
  public int queryTotal(Map<String, Object> map) {
    return machineAdvertDao.queryTotal(map);
  }

  @Override
  public void save(MachineAdvertEntity machineAdvert) {
    machineAdvertDao.save(machineAdvert);
  }

  @Override
  public void update(MachineAdvertEntity machineAdvert) {
    machineAdvertDao.update(machineAdvert);
  }

  @Override
  public void delete(Integer id) {
    machineAdvertDao.delete(id);
  }

  @Override
  public void deleteBatch(Integer[] ids) {
    // The whole id array goes to the DAO in one call; this method neither splits it nor checks it
    // for null, empty or duplicate entries.
    machineAdvertDao.deleteBatch(ids);
  }

}
