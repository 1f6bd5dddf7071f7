/*
 * Spring service for agreement records that hands each call straight to the injected AgreementDao,
 * adding logic only in the lookup by code, which reduces the DAO's list result to a single entity
 * or null.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.AgreementDao;
import com.privenex.modules.erp.entity.AgreementEntity;
import com.privenex.modules.erp.service.AgreementService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商品协议 服务类接口实现类
 */
@Service
public class AgreementServiceImpl implements AgreementService {
	
	@Autowired
	private AgreementDao agreementDao;

	@Override
	public AgreementEntity queryObject(Integer id) {
		return agreementDao.queryObject(id);
	}
	
	@Override
	public List<AgreementEntity> queryList(Map<String, Object> map){
		return agreementDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return agreementDao.queryTotal(map);
	}
	
	@Override
	public void save(AgreementEntity agreement){
		agreementDao.save(agreement);
	}
	
	@Override
	public void update(AgreementEntity agreement){
		agreementDao.update(agreement);
	}
	
	@Override
	public void delete(Integer id){
		agreementDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		agreementDao.deleteBatch(ids);
	}

	@Override
	public AgreementEntity queryByCode(String code) {
		// The DAO returns a list, so several rows may share one code; only the first in the DAO's
		// order is returned, and an empty list yields null rather than an exception.
		List<AgreementEntity> agreementEntityList=agreementDao.queryByCode(code);
		if(agreementEntityList.isEmpty()){
			return null;
		}
		return agreementEntityList.get(0);
	}
}
