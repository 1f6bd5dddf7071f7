/*
 * MyBatis mapper for sign summaries and sign records. Records are looked up through a
 * SignDateEntity that pairs a user id with a date string.
 */
package com.privenex.modules.api.dao;

import com.privenex.modules.api.entity.SignDateEntity;
import com.privenex.modules.api.entity.SignEntity;
import com.privenex.modules.api.entity.SignRecordEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SignDao {

    /**
     * Returns an int, which MyBatis fills with the number of affected rows.
     */
    int insertSign(SignEntity signEntity);

    SignEntity findSignEntityByUserId(Integer userId);

    int updateSign(SignEntity signEntity);

    void insertSignRecord(SignRecordEntity signRecordEntity);

    SignRecordEntity findSignRecordEntityByTime(SignDateEntity signDate);
}
