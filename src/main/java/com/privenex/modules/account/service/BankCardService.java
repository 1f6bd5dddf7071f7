/*
 * Contract for bank card records: lookup by id or by filter map, a count over a filter map, save,
 * update, and delete by a single id or a batch of ids.
 */
package com.privenex.modules.account.service;

import com.privenex.modules.account.entity.BankCardEntity;

import java.util.List;
import java.util.Map;

/**
 * 银行卡
 * 
 */
public interface BankCardService {
	
	BankCardEntity queryObject(Integer id);
	
	List<BankCardEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(BankCardEntity accountBankCard);
	
	void update(BankCardEntity accountBankCard);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
}
