package com.privenex.modules.api.service;

import com.privenex.modules.api.entity.BalanceRecordEntity;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.entity.UserMobileEntity;
import com.privenex.modules.api.entity.UserNameEntity;
import com.privenex.modules.api.entity.UserPasswordEntity;
import com.privenex.modules.api.entity.UserSexEntity;
import com.privenex.modules.api.entity.UserwxHeadimgurlEntity;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.sys.entity.sysTokenTicket;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 用户
 *
 */
public interface UserService {

    /**
     * 根据主键ID查询用户
     *
     * @param userId
     * @return
     */
    UserEntity queryObject(Long userId);

    /**
     * 查询所有用户
     *
     * @param map
     * @return
     */
    List<UserEntity> queryList(Map<String, Object> map);

    /**
     * 查询用户总个数
     *
     * @param map
     * @return
     */
    int queryTotal(Map<String, Object> map);

    /**
     * 根据手机号码生成新用户并保存，并返回给前段是否注册成功
     *
     * @param mobile
     * @param password
     * @return
     */
    UserEntity save(String mobile, String password);

    /**
     * 保存新用户
     *
     * @param user
     */
    void save(UserEntity user);

    /**
     * 更新用户
     *
     * @param user
     */
    void update(UserEntity user);

    /**
     * 删除用户
     *
     * @param userId
     */
    void delete(Long userId);

    /**
     * 批量删除用户
     *
     * @param userIds
     */
    void deleteBatch(Long[] userIds);

    /**
     * 根据手机号查询用户
     *
     * @param mobile
     * @return
     */
    UserEntity queryByMobile(String mobile);


    /**
     * 登录，返回用户Id
     *
     * @param mobile
     * @param password
     * @return
     */
    long login(String mobile, String password);

    /**
     * 微信注册的方法
     *
     * @param user
     */
    void wechatRegister(UserEntity user);

    /**
     * 更具openId查找用户
     *
     * @param openId
     * @return
     */
    UserEntity queryByOpenid(String openId);

    /**
     * 更改订阅状态的方法
     *
     * @param openId
     * @param flag
     * @param date
     */
    void updateWxSubscribeByOpenid(String openId, int flag, Date date);

    /**
     * 根据userId查找修改password
     *
     * @param userPasswordEntity
     */

    void updateUserEntityPassword(UserPasswordEntity userPasswordEntity);

    /**
     * 根据手机号查询用户
     *
     * @param phoneNumber
     * @return
     */
    UserEntity findUserEntityByMobile(String phoneNumber);

    /**
     * 根据用户ID查询用户
     *
     * @param userId
     * @return
     */
    UserEntity findUserEntityById(Long userId);

    /**
     * 查询用户并锁定该行直到事务结束（读余额后再写余额时用）
     */
    UserEntity findUserEntityByIdForUpdate(Long userId);

    /**
     * 更换微信头像
     *
     * @param userwxHeadimgurlEntity
     */
    void updateUserEntityHeadimgurl(UserwxHeadimgurlEntity userwxHeadimgurlEntity);

    /**
     * 更改用户是否修改用户名
     */
    void updateUserEntityNam(UserNameEntity userNameEntity);

    /**
     * 绑定用户的手机号
     *
     * @param userMobileEntity
     */
    void updateUserEntityMobile(UserMobileEntity userMobileEntity);

    /**
     * 忘记密码，重置密码
     *
     * @param userPasswordEntity
     */
    void updateUserEntityForgetPassword(UserPasswordEntity userPasswordEntity);

    /**
     * 查询用户的余额变动
     *
     * @param params
     * @return
     */

    List<Map<String, Object>> findBalanceRecordEntityDingDou(Map<String, Object> params);

    /**
     * 查询用户余额或者叮豆总个数
     *
     * @param params
     * @return
     */
    int queryDingDouTotal(Map<String, Object> params);

    /**
     * 查找用户的余额和叮豆
     *
     * @param params
     * @return
     */
    List<Map<String, Object>> findUserEntityBalance(Map<String, Object> params);

    /**
     * 查询用户余额或者叮豆总个数
     *
     * @param params
     * @return
     */
    int queryBalanceTotal(Map<String, Object> params);

    /**
     * 查找用户的出货记录
     *
     * @param params
     * @return
     */
    List<Map<String, Object>> findOrderFormEntityByGetCode(Map<String, Object> params);

    /**
     * 查询用户余额或者叮豆总个数
     *
     * @param params
     * @return
     */
    int queryGetCodeTotal(Map<String, Object> params);

    /**
     * 根据用户的账户值退款
     * @param params
     */
    void updateUserBalance(Map<String, Object> params);

    /**
     * 根据用户的叮豆从余额扣钱
     * @param params
     */
    void updateUserDingDou(Map<String, Object> params);

    /**
     * 添加余额表
     * @param balanceRecordEntity
     */

    void saveBalanceRecord(BalanceRecordEntity balanceRecordEntity);

    /**
     * 添加JSSDK
     * @param jssdk
     */
    void saveWxJssdk(sysTokenTicket jssdk);

    /**
     * 查找Token
     * @return
     */
    sysTokenTicket findWxJssdk();

    /**
     * 更新Token
     * @param jssdk
     */
    void updateWxJssdk(sysTokenTicket jssdk);

    /**
     * 冻结账号和充值账号
     * @param user
     */
    void enableOrDisable(UserEntity user);

    /**
     * 修改用户的性别
     */

    void updateUserSex(UserSexEntity userSexEntity);

    /**
     *根据ID修改PayPassword
     * @param payPassword
     * @param userId
     * @return
     */
    int updateUserPayPassword(Long userId, String payPassword);

    /**
     * 保存用户的出货记录
     * @param orderFormEntity
     */
    void doRecordOrderForm(OrderFormEntity orderFormEntity);

    /**
     * 关联购买用户机器和下单机器的位置
     * @param params
     */
    void updateUserEquipmentAddress(Map<String, Object> params);
}
