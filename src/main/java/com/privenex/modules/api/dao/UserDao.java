/*
 * MyBatis mapper for user rows that extends BaseDao. It adds lookups by mobile, openid and id, and
 * single-field updates that each take a small carrier entity such as UserPasswordEntity or
 * UserSexEntity. It also has balance, DingDou and order lists, each paired with a count query over
 * the same map, plus save, read and update of one sysTokenTicket record.
 */
package com.privenex.modules.api.dao;

import com.privenex.modules.api.entity.BalanceRecordEntity;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.entity.UserMobileEntity;
import com.privenex.modules.api.entity.UserNameEntity;
import com.privenex.modules.api.entity.UserPasswordEntity;
import com.privenex.modules.api.entity.UserSexEntity;
import com.privenex.modules.api.entity.UserwxHeadimgurlEntity;
import com.privenex.modules.sys.dao.BaseDao;
import com.privenex.modules.sys.entity.sysTokenTicket;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 用户
 *
 */
@Mapper
public interface UserDao extends BaseDao<UserEntity> {
    UserEntity queryByMobile(String mobile);

    UserEntity queryByOpenid(String openId);

    void updateWxSubscribeByOpenid(@Param("openid") String openId, @Param("subscribe") int wxSubscribeStatus, @Param("subscribeTime") Date wxSubscribeTime);


    UserEntity checkMobile(String mobile);

    UserEntity getByOpenId(String openId);


    void updateUserEntityPassword(UserPasswordEntity userPasswordEntity);
    UserEntity findUserEntityByMobile(String mobile);
    UserEntity findUserEntityById(Long id);
    UserEntity findUserEntityByIdForUpdate(Long id);

    void updateUserEntityHeadimgurl(UserwxHeadimgurlEntity userwxHeadimgurlEntity);
    void updateUserEntityName(UserNameEntity userNameEntity);
    void updateUserEntityMobile(UserMobileEntity userMobileEntity);
    void updateUserEntityForgetPassword(UserPasswordEntity userPasswordEntity);

    List<Map<String, Object>> findBalanceRecordEntityDingDou(Map<String, Object> queryMap);
    /**
     * Each count method here takes the same map type as the list method above it, so one query map
     * can serve both calls.
     */
    int queryDingDouTotal(Map<String, Object> queryMap);
    List<Map<String, Object>> findUserEntityBalance(Map<String, Object> queryMap);
    int queryBalanceTotal(Map<String, Object> queryMap);

    List<Map<String,Object>> findOrderFormEntityByGetCode(Map<String,Object> queryMap);
    int queryGetCodeTotal(Map<String,Object> queryMap);

    /**
     * Balance and DingDou updates take an untyped map, so the keys the caller puts in must match
     * the names the mapped SQL expects.
     */
    void updateUserBalance(Map<String,Object> queryMap);
    void updateUserDingDou(Map<String,Object> queryMap);
    void saveBalanceRecord(BalanceRecordEntity balanceRecordEntity);

    void saveWxJssdk(sysTokenTicket sysTokenTicket);
    /**
     * Takes no argument and returns one sysTokenTicket, so the statement must yield at most one
     * row or MyBatis throws.
     */
    sysTokenTicket findWxJssdk();
    void updateWxJssdk(sysTokenTicket sysTokenTicket);

    void enableOrDisable(UserEntity userEntity);
    void updateUserSex(UserSexEntity userSexEntity);

    /**
     * The int result is the affected row count that MyBatis reports.
     */
    int updateUserPayPassword(Map<String,Object> params);

    void updateUserEquipmentAddress(Map<String,Object> queryMap);

    /**
     * 记录用户订单的状态变化（user_order_record）
     */
    void saveUserOrderRecord(Map<String,Object> params);

}
