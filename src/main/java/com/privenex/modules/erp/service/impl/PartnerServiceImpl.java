package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.PartnerDao;
import com.privenex.modules.erp.entity.PartnerEntity;
import com.privenex.modules.erp.service.PartnerService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Partner service that passes every call straight to PartnerDao. It does no checks of its own, so
 * empty, null or missing ids reach the DAO unchanged.
 */
@Service("partnerService")
public class PartnerServiceImpl implements PartnerService {
  @Autowired
  private PartnerDao partnerDao;

  /**
   * 根据业务键查询业务实体
   *
   * @param partnerId 业务键
   * @return 业务实体
   */
  @Override
  public PartnerEntity queryObject(Integer partnerId) {
    return partnerDao.queryObject(partnerId);
  }

  /**
   * 根据过滤条件，查询业务实体集合
   *
   * @param map 过滤条件列表
   * @return 业务实体集合
   */
  @Override
  public List<PartnerEntity> queryList(Map<String, Object> map) {
    return partnerDao.queryList(map);
  }

  /**
   * 根据过滤条件，查询业务实体总记录数
   *
   * @param map 过滤条件列表
   * @return 记录数
   */
  @Override
  public int queryTotal(Map<String, Object> map) {
    return partnerDao.queryTotal(map);
  }

  /**
   * 保存业务实体
   *
   * @param partner 待保存的业务实体
   */
  @Override
  public void save(PartnerEntity partner) {
    partnerDao.save(partner);
  }

  /**
   * 更新业务实体
   *
   * @param partner 待更新的业务实体
   */
  @Override
  public void update(PartnerEntity partner) {
    partnerDao.update(partner);
  }

  /**
   * 根据业务键，删除业务实体
   *
   * @param partnerId 业务键
   */
  @Override
  public void delete(Integer partnerId) {
    partnerDao.delete(partnerId);
  }

  /**
   * 根据业务键批量删除业务实体
   *
   * @param partnerIds 业务键
   */
  @Override
  public void deleteBatch(Integer[] partnerIds) {
    // The array is forwarded as is. An empty or null array is not checked here.
    partnerDao.deleteBatch(partnerIds);
  }
}
