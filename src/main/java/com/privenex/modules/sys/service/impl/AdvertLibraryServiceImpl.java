/*
 * Spring service for the advert library that passes each call unchanged to the injected
 * AdvertLibraryDao. It adds no validation, conversion or error handling, so callers get exactly
 * what the DAO returns or throws.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.modules.sys.dao.AdvertLibraryDao;
import com.privenex.modules.sys.entity.AdvertLibraryEntity;
import com.privenex.modules.sys.service.AdvertLibraryService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 广告库
 *
 */
@Service("advertLibraryService")
public class AdvertLibraryServiceImpl implements AdvertLibraryService {

  /**
   * Spring injects this DAO by type, and every method in this class delegates to it.
   */
  @Autowired
  private AdvertLibraryDao advertLibraryDao;

  @Override
  public AdvertLibraryEntity queryObject(Integer id) {
    return advertLibraryDao.queryObject(id);
  }

  @Override
  public List<AdvertLibraryEntity> queryList(Map<String, Object> map) {
    return advertLibraryDao.queryList(map);
  }

  @Override
  public int queryTotal(Map<String, Object> map) {
    // The count takes the same filter map as queryList so a caller can pair a page with its total,
    // but the two run as separate DAO calls.
    return advertLibraryDao.queryTotal(map);
  }

  @Override
  public void save(AdvertLibraryEntity advertLibrary) {
    advertLibraryDao.save(advertLibrary);
  }

  @Override
  public void update(AdvertLibraryEntity advertLibrary) {
    advertLibraryDao.update(advertLibrary);
  }

  @Override
  public void delete(Integer id) {
    advertLibraryDao.delete(id);
  }

  @Override
  public void deleteBatch(Integer[] ids) {
    advertLibraryDao.deleteBatch(ids);
  }

}
