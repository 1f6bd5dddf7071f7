/*
 * MyBatis mapper that adds to BaseDao a lookup of one token entity by user id and another by token
 * string.
 */
package com.privenex.modules.api.dao;

import com.privenex.modules.api.entity.TokenEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * token
 *
 */
@Mapper
public interface TokenDao extends BaseDao<TokenEntity> {
    TokenEntity queryByUserId(Long userId);

    TokenEntity queryByToken(String token);

}
