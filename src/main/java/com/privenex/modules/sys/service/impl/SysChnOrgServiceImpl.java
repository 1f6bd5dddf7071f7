/*
 * Spring service for organisation records that forwards most calls to SysChnOrgDao. It adds
 * lookups by parent id, by an id array and by yb. Only queryZone does work of its own: it requires
 * a non-empty yb parameter, then reduces the DAO's list of zones to a single value.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.common.exception.RRException;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.modules.sys.dao.SysChnOrgDao;
import com.privenex.modules.sys.entity.SysChnOrgEntity;
import com.privenex.modules.sys.service.SysChnOrgService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysChnOrgService")
public class SysChnOrgServiceImpl implements SysChnOrgService {

  @Autowired
  private SysChnOrgDao sysChnOrgDao;

  @Override
  public SysChnOrgEntity queryObject(Integer id) {
    return sysChnOrgDao.queryObject(id);
  }

  @Override
  public List<SysChnOrgEntity> queryList(Map<String, Object> map) {
    return sysChnOrgDao.queryList(map);
  }

  @Override
  public int queryTotal(Map<String, Object> map) {
    return sysChnOrgDao.queryTotal(map);
  }

  @Override
  public void save(SysChnOrgEntity sysChnOrg) {
    sysChnOrgDao.save(sysChnOrg);
  }

  @Override
  public void update(SysChnOrgEntity sysChnOrg) {
    sysChnOrgDao.update(sysChnOrg);
  }

  @Override
  public void delete(Integer id) {
    sysChnOrgDao.delete(id);
  }

  @Override
  public void deleteBatch(Integer[] ids) {
    sysChnOrgDao.deleteBatch(ids);
  }

  @Override
  public List<SysChnOrgEntity> getOrgByParentId(int parentId) {
    return sysChnOrgDao.getOrgByParentId(parentId);
  }

  @Override
  public List<String> findSysChnOrgEntityById(int[] id) {
    // The DAO returns plain strings for the given ids rather than entities; this method does not
    // check the int array for null or empty input.
    return sysChnOrgDao.findSysChnOrgEntityById(id);
  }

  @Override
  public SysChnOrgEntity queryByYb(String yb) {
    return sysChnOrgDao.queryByYb(yb);
  }

  @Override
  public String queryZone(Map<String, Object> params) {
    // A missing or empty yb entry is rejected before any query runs, using ParamsUtils.isEmpty.
    // params itself must not be null, or the get call throws a NullPointerException.
    if (ParamsUtils.isEmpty(params.get("yb"))) {
      throw new RRException("获取城市区号,参数错误");
    }
    List<String> zones = sysChnOrgDao.queryZone(params);
    // Only the first zone is used and any further matches are ignored. An empty result gives null
    // instead of an exception, so callers must handle null.
    return zones.isEmpty() ? null : zones.get(0);
  }

}
