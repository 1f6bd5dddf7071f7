/*
 * Spring service registered as accountEnchashmentBankCardService. Each method passes its argument
 * untouched to the injected EnchashmentBankCardDao and returns what the mapper returns, so null
 * ids, empty filters and failures behave as the mapper defines them.
 */
package com.privenex.modules.account.service.impl;

import com.privenex.modules.account.dao.EnchashmentBankCardDao;
import com.privenex.modules.account.entity.EnchashmentBankCardEntity;
import com.privenex.modules.account.service.EnchashmentBankCardService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 提现银行卡
 * 
 */
@Service("accountEnchashmentBankCardService")
public class EnchashmentBankCardServiceImpl implements EnchashmentBankCardService {
	/**
	 * Filled by Spring field injection, so the class works only when obtained from the container;
	 * built with new, every method fails on the null mapper.
	 */
	@Autowired
	private EnchashmentBankCardDao accountEnchashmentBankCardDao;
	
	@Override
	public EnchashmentBankCardEntity queryObject(Integer id){
		return accountEnchashmentBankCardDao.queryObject(id);
	}
	
	@Override
	public List<EnchashmentBankCardEntity> queryList(Map<String, Object> map){
		return accountEnchashmentBankCardDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return accountEnchashmentBankCardDao.queryTotal(map);
	}
	
	@Override
	public void save(EnchashmentBankCardEntity accountEnchashmentBankCard){
		accountEnchashmentBankCardDao.save(accountEnchashmentBankCard);
	}
	
	@Override
	public void update(EnchashmentBankCardEntity accountEnchashmentBankCard){
		accountEnchashmentBankCardDao.update(accountEnchashmentBankCard);
	}
	
	@Override
	public void delete(Integer id){
		accountEnchashmentBankCardDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		// The id array goes to the mapper as given; a null or empty array is not screened here.
		accountEnchashmentBankCardDao.deleteBatch(ids);
	}
	
}
