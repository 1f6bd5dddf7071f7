/*
 * Declares sign-in persistence per user: insert, find by user id and update a SignEntity, then
 * insert a SignRecordEntity or find one by a SignDateEntity.
 */
package com.privenex.modules.api.service;

import com.privenex.modules.api.entity.SignDateEntity;
import com.privenex.modules.api.entity.SignEntity;
import com.privenex.modules.api.entity.SignRecordEntity;

/**
 * <p>Title: SignService</p>
 */
public interface SignService {

    int insertSign(SignEntity signEntity);

    SignEntity findSignEntityByUserId(Integer userId);

    int updateSign(SignEntity map);

    void insertSignRecord(SignRecordEntity signRecordEntity);

    SignRecordEntity findSignRecordEntityByTime(SignDateEntity signDateEntity);


}
