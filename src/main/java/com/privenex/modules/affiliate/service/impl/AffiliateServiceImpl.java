/*
 * Spring service that forwards each AffiliateService call unchanged to AffiliateDao. It adds no
 * validation, defaults or transaction annotations, so any checks on the data live in the callers,
 * such as the name and phone checks in ApiAffiliateController.
 */
package com.privenex.modules.affiliate.service.impl;

import com.privenex.modules.affiliate.dao.AffiliateDao;
import com.privenex.modules.affiliate.entity.AffiliateEntity;
import com.privenex.modules.affiliate.service.AffiliateService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AffiliateServiceImpl implements AffiliateService {
	
	@Autowired
	private AffiliateDao affiliateDao;

	@Override
	public AffiliateEntity queryObject(Integer id) {
		return affiliateDao.queryObject(id);
	}

	@Override
	public List<AffiliateEntity> queryList(Map<String, Object> map) {
		// queryList and queryTotal take the same kind of map, so callers pass one object to both
		// to keep the total in step with the rows.
		return affiliateDao.queryList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return affiliateDao.queryTotal(map);
	}

	@Override
	public void save(AffiliateEntity affiliate) {
		affiliateDao.save(affiliate);
	}

	@Override
	public void update(AffiliateEntity affiliate) {
		affiliateDao.update(affiliate);
	}

	@Override
	public void delete(Integer id) {
		affiliateDao.delete(id);
	}

	@Override
	public void deleteBatch(Integer[] ids) {
		affiliateDao.deleteBatch(ids);
	}

}
