/*
 * Serves App user accounts, passing most calls straight to UserDao and adding rules only where
 * accounts are created, checked or given a pay password. Mobile registration and login share one
 * scheme: the stored password is the SHA-256 hex of the plain text, so login recomputes that
 * digest and compares strings. The pay-password update loads the user first, because the stored
 * login-password digest becomes the salt of the pay-password hash. doRecordOrderForm turns an
 * order into a parameter map for a record insert and drops orders that have no user.
 */
package com.privenex.modules.api.service.impl;

import com.privenex.common.exception.RRException;
import com.privenex.modules.api.dao.UserDao;
import com.privenex.modules.api.entity.*;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.sys.entity.sysTokenTicket;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App 用户
 */
@Service("userService")
public class UserServiceImpl implements UserService {
	/**
	 * All persistence in this class goes through this DAO; no other state is kept here.
	 */
	@Autowired
	private UserDao userDao;

	@Override
	public UserEntity queryObject(Long userId) {
		return userDao.queryObject(userId);
	}

	@Override
	public List<UserEntity> queryList(Map<String, Object> map) {
		return userDao.queryList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return userDao.queryTotal(map);
	}

	/** 注册：手机号不可重复，密码存 sha256Hex */
	@Override
	public UserEntity save(String mobile, String password) {
		// Lookup before insert: an existing row for the mobile throws RRException and nothing is
		// written.
		if (userDao.queryByMobile(mobile) != null) {
			throw new RRException("手机号已注册");
		}
		UserEntity user = new UserEntity();
		user.setMobile(mobile);
		// The mobile also serves as the initial user name.
		user.setUserName(mobile);
		// Stores the SHA-256 hex digest; login hashes its input the same way, so changing the
		// function here stops every stored password from matching.
		user.setPassword(DigestUtils.sha256Hex(password));
		// New accounts start with zero balance, zero dingDou and status 1.
		user.setBalance(BigDecimal.ZERO);
		user.setDingDou(0);
		user.setStatus(1);
		user.setCreateTime(new Date());
		userDao.save(user);
		return user;
	}

	/**
	 * Plain insert with no duplicate-mobile check, no hashing and no defaults, so the caller must
	 * fill in the entity.
	 */
	@Override
	public void save(UserEntity user) {
		userDao.save(user);
	}

	@Override
	public void update(UserEntity user) {
		userDao.update(user);
	}

	@Override
	public void delete(Long userId) {
		userDao.delete(userId);
	}

	@Override
	public void deleteBatch(Long[] userIds) {
		userDao.deleteBatch(userIds);
	}

	@Override
	public UserEntity queryByMobile(String mobile) {
		return userDao.queryByMobile(mobile);
	}

	/**
	 * Returns the user id on success; an unknown mobile and a wrong password throw the same
	 * message, so the caller cannot tell them apart.
	 */
	@Override
	public long login(String mobile, String password) {
		UserEntity user = queryByMobile(mobile);
		if (user == null) {
			throw new RRException("手机号或密码错误");
		}
		// Recomputes the digest and compares hex strings; a row whose password is null never
		// matches, since equals with null is false.
		if (!DigestUtils.sha256Hex(password).equals(user.getPassword())) {
			throw new RRException("手机号或密码错误");
		}
		return user.getUserId();
	}

	/**
	 * Inserts the entity as given; unlike the mobile registration it sets no balance, dingDou or
	 * creation time.
	 */
	@Override
	public void wechatRegister(UserEntity user) {
		userDao.save(user);
	}

	@Override
	public UserEntity queryByOpenid(String openId) {
		return userDao.queryByOpenid(openId);
	}

	@Override
	public void updateWxSubscribeByOpenid(String openId, int flag, Date date) {
		userDao.updateWxSubscribeByOpenid(openId, flag, date);
	}

	@Override
	public void updateUserEntityPassword(UserPasswordEntity userPasswordEntity) {
		userDao.updateUserEntityPassword(userPasswordEntity);
	}

	@Override
	public UserEntity findUserEntityByMobile(String phoneNumber) {
		return userDao.findUserEntityByMobile(phoneNumber);
	}

	@Override
	public UserEntity findUserEntityById(Long userId) {
		return userDao.findUserEntityById(userId);
	}

	@Override
	public UserEntity findUserEntityByIdForUpdate(Long userId) {
		return userDao.findUserEntityByIdForUpdate(userId);
	}

	@Override
	public void updateUserEntityHeadimgurl(UserwxHeadimgurlEntity userwxHeadimgurlEntity) {
		userDao.updateUserEntityHeadimgurl(userwxHeadimgurlEntity);
	}

	@Override
	public void updateUserEntityNam(UserNameEntity userNameEntity) {
		userDao.updateUserEntityName(userNameEntity);
	}

	@Override
	public void updateUserEntityMobile(UserMobileEntity userMobileEntity) {
		userDao.updateUserEntityMobile(userMobileEntity);
	}

	@Override
	public void updateUserEntityForgetPassword(UserPasswordEntity userPasswordEntity) {
		userDao.updateUserEntityForgetPassword(userPasswordEntity);
	}

	@Override
	public List<Map<String, Object>> findBalanceRecordEntityDingDou(Map<String, Object> params) {
		return userDao.findBalanceRecordEntityDingDou(params);
	}

	@Override
	public int queryDingDouTotal(Map<String, Object> params) {
		return userDao.queryDingDouTotal(params);
	}

	@Override
	public List<Map<String, Object>> findUserEntityBalance(Map<String, Object> params) {
		return userDao.findUserEntityBalance(params);
	}

	@Override
	public int queryBalanceTotal(Map<String, Object> params) {
		return userDao.queryBalanceTotal(params);
	}

	@Override
	public List<Map<String, Object>> findOrderFormEntityByGetCode(Map<String, Object> params) {
		return userDao.findOrderFormEntityByGetCode(params);
	}

	@Override
	public int queryGetCodeTotal(Map<String, Object> params) {
		return userDao.queryGetCodeTotal(params);
	}

	@Override
	public void updateUserBalance(Map<String, Object> params) {
		userDao.updateUserBalance(params);
	}

	@Override
	public void updateUserDingDou(Map<String, Object> params) {
		userDao.updateUserDingDou(params);
	}

	@Override
	public void saveBalanceRecord(BalanceRecordEntity balanceRecordEntity) {
		userDao.saveBalanceRecord(balanceRecordEntity);
	}

	@Override
	public void saveWxJssdk(sysTokenTicket jssdk) {
		userDao.saveWxJssdk(jssdk);
	}

	@Override
	public sysTokenTicket findWxJssdk() {
		return userDao.findWxJssdk();
	}

	@Override
	public void updateWxJssdk(sysTokenTicket jssdk) {
		userDao.updateWxJssdk(jssdk);
	}

	@Override
	public void enableOrDisable(UserEntity user) {
		userDao.enableOrDisable(user);
	}

	@Override
	public void updateUserSex(UserSexEntity userSexEntity) {
		userDao.updateUserSex(userSexEntity);
	}

	/** 支付密码存 Sha256Hash(支付密码, 登录密码)，与下单时的校验一致 */
	@Override
	public int updateUserPayPassword(Long userId, String payPassword) {
		// Loaded first because its stored login-password digest is the salt below; an unknown id
		// throws before any update.
		UserEntity user = findUserEntityById(userId);
		if (user == null) {
			throw new RRException("用户不存在");
		}
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		// Shiro Sha256Hash salted with the login-password digest, as hex; if the login password
		// later changes, the salt changes and this stored value stops matching the same pay
		// password until it is set again.
		params.put("payPassword", new Sha256Hash(payPassword, user.getPassword()).toHex());
		// Returns the int result of the DAO update.
		return userDao.updateUserPayPassword(params);
	}

	/** 用户的订单记录：每次订单状态变化（支付、取消、关闭、退款）记一条，无用户的订单不记 */
	@Override
	public void doRecordOrderForm(OrderFormEntity orderFormEntity) {
		// Blank covers null, empty and whitespace-only user values, and each of these is skipped
		// without error.
		if (StringUtils.isBlank(orderFormEntity.getUser())) {
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("userId", orderFormEntity.getUser());
		params.put("orderNum", orderFormEntity.getOrderNum());
		params.put("orderState", orderFormEntity.getOrderState());
		params.put("moneyPay", orderFormEntity.getMoneyPay());
		// One insert per call with no deduplication, so recording the same state change twice
		// stores two rows.
		userDao.saveUserOrderRecord(params);
	}

	@Override
	public void updateUserEquipmentAddress(Map<String, Object> params) {
		userDao.updateUserEquipmentAddress(params);
	}
}
