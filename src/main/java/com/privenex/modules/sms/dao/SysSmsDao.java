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
    SysSmsEntity select(@Param("mobile") String mobile, @Param("biz") String biz, @Param("code") String code);

    /**
     * 根据手机号码作废系统短信
     */
    void updateSysSmsEntityByTarget(String target);
}
