package com.privenex.modules.account.dao;

import com.privenex.modules.account.entity.EnchashmentBankCardEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 提现银行卡
 * 
 */
@Mapper
public interface EnchashmentBankCardDao extends BaseDao<EnchashmentBankCardEntity> {
	
}
