package com.privenex.modules.api.service.impl;

import com.privenex.common.utils.R;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.service.Wechat2AutomatService;
import com.privenex.modules.pay.entity.wxpay.WXResult;
import org.springframework.stereotype.Service;

import java.util.Date;
import java.util.Map;

/**
 * 微信小程序登录：app 用户的工作完成前，每个方法都不可用
 */
@Service
public class Wechat2AutomatServiceImpl implements Wechat2AutomatService {

    @Override
    public void saveUser(UserEntity userEntity) {
        throw new UnsupportedOperationException("saveUser");
    }

    @Override
    public UserEntity isOpenidHaved(String openid) {
        throw new UnsupportedOperationException("isOpenidHaved");
    }

    @Override
    public void updateWxSubscribeByOpenid(String openid, int status, Date date) {
        throw new UnsupportedOperationException("updateWxSubscribeByOpenid");
    }

    @Override
    public WXResult miniProgramsLogin(String code) {
        throw new UnsupportedOperationException("miniProgramsLogin");
    }

    @Override
    public R WxUser(Map<String, Object> miniProgramsUser) {
        throw new UnsupportedOperationException("WxUser");
    }
}
