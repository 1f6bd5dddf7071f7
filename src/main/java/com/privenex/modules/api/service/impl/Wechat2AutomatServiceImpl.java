/*
 * Handles WeChat mini-program sign-in in two steps called in order. miniProgramsLogin exchanges a
 * js_code at the configured login URL and reports the outcome only through the WXResult code and
 * message, catching request and parse failures. WxUser then takes the openid plus raw profile
 * data, finds or creates the user and issues a token. The other methods pass straight through to
 * UserDao.
 */
package com.privenex.modules.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privenex.common.enums.MiniProgramsEnum;
import com.privenex.common.utils.R;
import com.privenex.modules.api.config.MiniProgramsConfig;
import com.privenex.modules.api.dao.UserDao;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.service.TokenService;
import com.privenex.modules.api.service.Wechat2AutomatService;
import com.privenex.modules.pay.entity.wxpay.WXResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信小程序登录：jscode2session 换取 openid，按 openid 查找或创建用户并生成 token
 * 登录地址取自配置 miniprogram.login-url（默认 MiniProgramsConfig.LOGIN_URL）
 */
@Service
public class Wechat2AutomatServiceImpl implements Wechat2AutomatService {
    private static final Logger log = LoggerFactory.getLogger(Wechat2AutomatServiceImpl.class);

    @Autowired
    private UserDao userDao;
    @Autowired
    private TokenService tokenService;

    /**
     * Query parameters are appended after a '?', so the configured URL must not already carry a
     * query string.
     */
    @Value("${miniprogram.login-url:" + MiniProgramsConfig.LOGIN_URL + "}")
    private String loginUrl;

    @Override
    public void saveUser(UserEntity userEntity) {
        userDao.save(userEntity);
    }

    @Override
    public UserEntity isOpenidHaved(String openid) {
        return userDao.getByOpenId(openid);
    }

    @Override
    public void updateWxSubscribeByOpenid(String openid, int status, Date date) {
        userDao.updateWxSubscribeByOpenid(openid, status, date);
    }

    @Override
    public WXResult miniProgramsLogin(String code) {
        WXResult result = new WXResult();
        try {
            // Each value is URL-encoded as UTF-8; a null code makes URLEncoder throw, which the
            // catch turns into an ERROR result.
            String url = loginUrl + "?appid=" + enc(MiniProgramsConfig.APP_ID) + "&secret=" + enc(MiniProgramsConfig.APP_SECRET)
                    + "&js_code=" + enc(code) + "&grant_type=authorization_code";
            // A response body that is not JSON throws into the catch below.
            JSONObject json = JSON.parseObject(get(url));
            String errcode = json.getString("errcode");
            // Success needs an openid and either no errcode or errcode "0"; a response with any
            // other errcode fails even if it carries an openid.
            if (json.getString("openid") != null && (errcode == null || "0".equals(errcode))) {
                // Copies every top-level field as a string, so numbers and nested objects arrive
                // in their string forms.
                Map<String, String> map = new HashMap<>();
                for (String key : json.keySet()) {
                    map.put(key, json.getString(key));
                }
                result.setCode(MiniProgramsEnum.Code.SUCCESS.name());
                result.setResult(map);
            } else {
                // An errcode equal to MiniProgramsEnum.USED_CODE gives USED; every other failure,
                // including a missing openid with no errcode, gives ERROR.
                result.setCode(MiniProgramsEnum.USED_CODE.equals(errcode) ? MiniProgramsEnum.Code.USED.name() : MiniProgramsEnum.Code.ERROR.name());
                result.setErrorMsg(json.getString("errmsg"));
            }
        } catch (Exception e) {
            log.error("小程序登录失败", e);
            result.setCode(MiniProgramsEnum.Code.ERROR.name());
            result.setErrorMsg(e.getMessage());
        }
        return result;
    }

    @Override
    public R WxUser(Map<String, Object> miniProgramsUser) {
        // A missing openid entry throws NullPointerException from toString.
        String openid = miniProgramsUser.get("openid").toString();
        // An existing user is reused as-is; profile data is read only when creating, so later
        // profile changes are not copied to the row.
        UserEntity user = isOpenidHaved(openid);
        if (user == null) {
            Object rowData = miniProgramsUser.get("rowData");
            // rowData may be a JSON string or an object converted with JSON.toJSON; a missing
            // rowData leaves info null and the next getter throws.
            JSONObject info = rowData instanceof String ? JSON.parseObject((String) rowData) : (JSONObject) JSON.toJSON(rowData);
            user = new UserEntity();
            user.setWxOpenid(openid);
            user.setWxNickname(info.getString("nickName"));
            user.setUserName(info.getString("nickName"));
            user.setWxSex(info.getInteger("gender"));
            user.setWxLanguage(info.getString("language"));
            user.setWxCity(info.getString("city"));
            user.setWxProvince(info.getString("province"));
            user.setWxCountry(info.getString("country"));
            user.setWxHeadimgurl(info.getString("avatarUrl"));
            user.setBalance(BigDecimal.ZERO);
            user.setDingDou(0);
            user.setCreateTime(new Date());
            // createToken below reads user.getUserId() from this same object, so it relies on the
            // insert setting the generated id on it.
            saveUser(user);
        }
        Map<String, Object> map = tokenService.createToken(user.getUserId());
        map.put("userId", user.getUserId());
        return R.ok(map);
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * GET with 10-second connect and read timeouts; an HTTP error status makes getInputStream
     * throw, and the connection is disconnected in every case.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
