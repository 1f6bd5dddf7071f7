/*
 * Spring service for session tokens that forwards lookup, list, count, save, update and delete
 * calls to TokenUuidDao. Records are addressed by their token string rather than a numeric id.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.modules.sys.dao.TokenUuidDao;
import com.privenex.modules.sys.entity.TokenUuidEntity;
import com.privenex.modules.sys.service.TokenUuidService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会话
 *
 */
@Service("tokenUuidService")
public class TokenUuidServiceImpl implements TokenUuidService {

  @Autowired
  private TokenUuidDao tokenUuidDao;

  /**
   * The key is the token string itself, which is why lookup, delete and batch delete take String
   * values.
   */
  @Override
  public TokenUuidEntity queryObject(String token) {
    return tokenUuidDao.queryObject(token);
  }

  @Override
  public List<TokenUuidEntity> queryList(Map<String, Object> map) {
    return tokenUuidDao.queryList(map);
  }

  @Override
  public int queryTotal(Map<String, Object> map) {
    return tokenUuidDao.queryTotal(map);
  }

  @Override
  public void save(TokenUuidEntity tokenUuid) {
    tokenUuidDao.save(tokenUuid);
  }

  @Override
  public void update(TokenUuidEntity tokenUuid) {
    tokenUuidDao.update(tokenUuid);
  }

  @Override
  public void delete(String token) {
    tokenUuidDao.delete(token);
  }

  @Override
  public void deleteBatch(String[] tokens) {
    // The array is handed to the DAO in one call; this method does not check it for null or empty
    // input.
    tokenUuidDao.deleteBatch(tokens);
  }

}
