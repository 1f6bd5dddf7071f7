/*
 * Spring service for machine records that forwards standard lookup, list, count, save, update and
 * delete calls to MachineDao. It also exposes one query that returns untyped rows instead of
 * entities. No method here validates its input or changes what the DAO returns.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.modules.sys.dao.MachineDao;
import com.privenex.modules.sys.entity.MachineEntity;
import com.privenex.modules.sys.service.MachineService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 机器
 *
 */
@Service("machineService")
public class MachineServiceImpl implements MachineService {

  @Autowired
  private MachineDao machineDao;

  @Override
  public MachineEntity queryObject(Integer id) {
    return machineDao.queryObject(id);
  }

  @Override
  public List<MachineEntity> queryList(Map<String, Object> map) {
    return machineDao.queryList(map);
  }

  @Override
  public int queryTotal(Map<String, Object> map) {
    return machineDao.queryTotal(map);
  }

  @Override
  public void save(MachineEntity machine) {
    machineDao.save(machine);

  }

  @Override
  public void update(MachineEntity machine) {
    machineDao.update(machine);
  }

  @Override
  public void delete(Integer id) {
    machineDao.delete(id);
  }

  @Override
  public void deleteBatch(Integer[] ids) {
    machineDao.deleteBatch(ids);
  }

  /**
   * 机器可用补货通道和地址
   *
   * @param params
   * @return
   */
  @Override
  public List<Map<String, Object>> findpartsAddressPort(Map<String, Object> params) {
    // The rows come back as column-name maps rather than entities, so their keys are set by
    // whatever the DAO query selects. The params map reaches the DAO unchecked.
    return machineDao.findpartsAddressPort(params);
  }
}
