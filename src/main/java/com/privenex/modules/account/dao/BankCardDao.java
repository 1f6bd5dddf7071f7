package com.privenex.modules.account.dao;

import com.privenex.modules.account.entity.BankCardEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 银行卡
 * 
 */
@Mapper
public interface BankCardDao extends BaseDao<BankCardEntity> {
	
}
