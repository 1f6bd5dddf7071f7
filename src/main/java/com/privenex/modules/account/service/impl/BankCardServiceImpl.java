/*
 * Spring service registered under the name accountBankCardService. It forwards each
 * BankCardService call unchanged to the injected BankCardDao and returns the mapper's result,
 * adding no validation, caching or transaction annotation of its own.
 */
package com.privenex.modules.account.service.impl;

import com.privenex.modules.account.dao.BankCardDao;
import com.privenex.modules.account.entity.BankCardEntity;
import com.privenex.modules.account.service.BankCardService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 银行卡
 * 
 */
@Service("accountBankCardService")
public class BankCardServiceImpl implements BankCardService {
	/**
	 * Field injection: Spring sets the mapper after construction, so an instance made with new has
	 * a null mapper and fails on its first call.
	 */
	@Autowired
	private BankCardDao accountBankCardDao;
	
	@Override
	public BankCardEntity queryObject(Integer id){
		return accountBankCardDao.queryObject(id);
	}
	
	@Override
	public List<BankCardEntity> queryList(Map<String, Object> map){
		return accountBankCardDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return accountBankCardDao.queryTotal(map);
	}
	
	@Override
	public void save(BankCardEntity accountBankCard){
		accountBankCardDao.save(accountBankCard);
	}
	
	@Override
	public void update(BankCardEntity accountBankCard){
		accountBankCardDao.update(accountBankCard);
	}
	
	@Override
	public void delete(Integer id){
		accountBankCardDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		accountBankCardDao.deleteBatch(ids);
	}
	
}
