/*
 * Contract for withdrawal bank card records, offering the same lookup, count, save, update and
 * single or batch delete operations as the other account services, all keyed by an Integer id.
 */
package com.privenex.modules.account.service;

import com.privenex.modules.account.entity.EnchashmentBankCardEntity;

import java.util.List;
import java.util.Map;

/**
 * 提现银行卡
 * 
 */
public interface EnchashmentBankCardService {
	
	EnchashmentBankCardEntity queryObject(Integer id);
	
	List<EnchashmentBankCardEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(EnchashmentBankCardEntity accountEnchashmentBankCard);
	
	void update(EnchashmentBankCardEntity accountEnchashmentBankCard);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
}
