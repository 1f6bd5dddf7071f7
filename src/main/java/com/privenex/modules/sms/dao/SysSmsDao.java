/*
 * MyBatis mapper for system SMS records. On top of the inherited CRUD, it adds a lookup by mobile,
 * business type and code, an invalidation by target, an error-count increment and a recent-send
 * count.
 */
package com.privenex.modules.sms.dao;

import com.privenex.modules.sms.entity.SysSmsEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 系统短信
 */
@Mapper
public interface SysSmsDao extends BaseDao<SysSmsEntity> {
    /**
     * Returns null when no record matches all three values. The service treats that null as a
     * wrong code and increments the error count.
     */
    SysSmsEntity select(@Param("mobile") String mobile, @Param("biz") String biz, @Param("code") String code);

    /**
     * 根据手机号码作废系统短信
     */
    void updateSysSmsEntityByTarget(String target);

    /**
     * 验证码输错一次，该手机号该业务的验证码错误次数加一
     */
    void updateErrorCount(@Param("mobile") String mobile, @Param("biz") String biz);

    /**
     * 最近一分钟发给该手机号的短信数
     */
    int queryRecentTotal(String target);
}
