/*
 * Serves storage repository records by handing each call straight to RepositoryDao, adding no
 * validation or state. Calls work on Integer repository ids, apart from the user-based id lookup,
 * which takes a Long user id.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.RepositoryDao;
import com.privenex.modules.erp.entity.RepositoryEntity;
import com.privenex.modules.erp.service.RepositoryService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The explicit bean name "repositoryService" is the name under which other components can look
 * this service up.
 */
@Service("repositoryService")
public class RepositoryServiceImpl implements RepositoryService {

  @Autowired
  private RepositoryDao repositoryDao;

  @Override
  public RepositoryEntity queryObject(Integer repositoryId) {
    return repositoryDao.queryObject(repositoryId);
  }

  @Override
  public List<RepositoryEntity> queryList(Map<String, Object> map) {
    return repositoryDao.queryList(map);
  }

  /**
   * Takes the same kind of filter map as queryList, but the count comes from a separate DAO query,
   * not from the size of a returned list.
   */
  @Override
  public int queryTotal(Map<String, Object> map) {
    return repositoryDao.queryTotal(map);
  }

  @Override
  public void save(RepositoryEntity repository) {
    repositoryDao.save(repository);
  }

  @Override
  public void update(RepositoryEntity repository) {
    repositoryDao.update(repository);
  }

  @Override
  public void delete(Integer repositoryId) {
    repositoryDao.delete(repositoryId);
  }

  @Override
  public void deleteBatch(Integer[] repositoryIds) {
    repositoryDao.deleteBatch(repositoryIds);
  }

  /**
   * Returns only the ids of the repositories the DAO links to this user, not the full entities.
   */
  @Override
  public List<Integer> queryIdListByUserId(Long userId) {
    return repositoryDao.queryIdListByUserId(userId);
  }
}
