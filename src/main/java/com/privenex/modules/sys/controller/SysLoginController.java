/*
 * Lets an admin log in. It checks that the posted username and password are present and compares
 * the salted SHA-256 hash with the stored one. It refuses disabled accounts and returns a new
 * token from SysUserTokenService.
 */
package com.privenex.modules.sys.controller;

import com.privenex.common.utils.R;
import com.privenex.common.validator.Assert;
import com.privenex.modules.sys.dao.SysUserDao;
import com.privenex.modules.sys.entity.SysUserEntity;
import com.privenex.modules.sys.service.SysUserTokenService;
import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.util.Map;

/**
 * 管理员登录：用户名、密码换取 token
 */
@RestController
public class SysLoginController {
    @Autowired
    private SysUserDao sysUserDao;
    @Autowired
    private SysUserTokenService sysUserTokenService;

    @PostMapping("/sys/login")
    public R login(@RequestBody Map<String, String> form) {
        Assert.isBlank(form.get("username"), "用户名不能为空");
        Assert.isBlank(form.get("password"), "密码不能为空");
        SysUserEntity user = sysUserDao.queryByUserName(form.get("username"));
        // An unknown user and a wrong password get the same message, so the reply does not show
        // which one failed. The hash is sha256Hex of the plain password followed by the user's
        // salt.
        if (user == null || !DigestUtils.sha256Hex(form.get("password") + user.getSalt()).equals(user.getPassword())) {
            return R.error("账号或密码不正确");
        }
        // Status is checked only after the password matches. Integer.valueOf(0).equals avoids
        // unboxing a null status, so a null status counts as not locked.
        if (Integer.valueOf(0).equals(user.getStatus())) {
            return R.error("账号已被锁定,请联系管理员");
        }
        return sysUserTokenService.createToken(user.getUserId());
    }
}
