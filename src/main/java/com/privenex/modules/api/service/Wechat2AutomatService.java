/*
 * Declares WeChat user operations: saving a UserEntity, finding one by openid, updating subscribe
 * status with a date, exchanging a mini-program code for a WXResult, and turning a mini-program
 * user map into an R.
 */
package com.privenex.modules.api.service;

import com.privenex.common.utils.R;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.pay.entity.wxpay.WXResult;

import java.util.Date;
import java.util.Map;

/**
 * <p>Title: Wechat2AutomatService</p>
 */
public interface Wechat2AutomatService {

    void saveUser(UserEntity userEntity);

    UserEntity isOpenidHaved(String openid);

    void updateWxSubscribeByOpenid(String openid, int status, Date date);

    WXResult miniProgramsLogin(String code);

    R WxUser(Map<String, Object> miniProgramsUser);
}
