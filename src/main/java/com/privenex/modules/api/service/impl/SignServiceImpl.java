/*
 * Spring service bean for user sign-ins that forwards each call to SignDao. A per-user SignEntity
 * is inserted, fetched by user id or updated, and single sign records are inserted or looked up
 * using a SignDateEntity as the filter.
 */
package com.privenex.modules.api.service.impl;

import com.privenex.modules.api.dao.SignDao;
import com.privenex.modules.api.entity.SignDateEntity;
import com.privenex.modules.api.entity.SignEntity;
import com.privenex.modules.api.entity.SignRecordEntity;
import com.privenex.modules.api.service.SignService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("signService")
public class SignServiceImpl implements SignService {

    @Autowired
    private SignDao signDao;

    /**
     * Returns the DAO's int result unchanged; updateSign does the same.
     */
    @Override
    public int insertSign(SignEntity signEntity) {
        return signDao.insertSign(signEntity);
    }

    @Override
    public SignEntity findSignEntityByUserId(Integer userId) {
        return signDao.findSignEntityByUserId(userId);
    }

    @Override
    public int updateSign(SignEntity signEntity) {
        return signDao.updateSign(signEntity);
    }

    /**
     * Returns nothing, so the caller gets no result from the insert.
     */
    @Override
    public void insertSignRecord(SignRecordEntity signRecordEntity) {
        signDao.insertSignRecord(signRecordEntity);
    }

    /**
     * The record lookup takes a whole SignDateEntity as its filter rather than a bare date or user
     * id.
     */
    @Override
    public SignRecordEntity findSignRecordEntityByTime(SignDateEntity signDateEntity) {
        return signDao.findSignRecordEntityByTime(signDateEntity);
    }
}
