package com.privenex.modules.account.dao;

import com.privenex.modules.account.entity.LogEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 账户流水
 */
@Mapper
public interface LogDao extends BaseDao<LogEntity> {

}
