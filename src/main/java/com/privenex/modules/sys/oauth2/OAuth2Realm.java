/*
 * Checks admin tokens in Shiro. Authentication looks up the token row and rejects it if it is
 * missing or expired. It then loads the user and rejects a missing user or one with status 0. It
 * stores the user entity as the principal and the token as the credential. Authorization reads
 * that principal back and gets its permission strings from ShiroService.
 */
package com.privenex.modules.sys.oauth2;

import com.privenex.modules.sys.entity.SysUserEntity;
import com.privenex.modules.sys.entity.SysUserTokenEntity;
import com.privenex.modules.sys.service.ShiroService;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 管理端认证：token 查用户，权限来自 sys_menu
 */
@Component
public class OAuth2Realm extends AuthorizingRealm {
    @Autowired
    private ShiroService shiroService;

    @Override
    public boolean supports(AuthenticationToken token) {
        // Accepts only OAuth2Token, the type that OAuth2Filter builds.
        return token instanceof OAuth2Token;
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SysUserEntity user = (SysUserEntity) principals.getPrimaryPrincipal();
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        info.setStringPermissions(shiroService.getUserPermissions(user.getUserId()));
        return info;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
        String accessToken = (String) token.getPrincipal();
        SysUserTokenEntity tokenEntity = shiroService.queryByToken(accessToken);
        // Expiry is compared in milliseconds. The test is strictly less than, so a token expiring
        // at exactly the current millisecond still passes.
        if (tokenEntity == null || tokenEntity.getExpireTime().getTime() < System.currentTimeMillis()) {
            throw new IncorrectCredentialsException("token失效，请重新登录");
        }
        SysUserEntity user = shiroService.queryUser(tokenEntity.getUserId());
        // A deleted user and a disabled user both raise the same locked-account error.
        if (user == null || Integer.valueOf(0).equals(user.getStatus())) {
            throw new LockedAccountException("账号已被锁定,请联系管理员");
        }
        // The credential is the submitted token itself, so Shiro's default equality match succeeds
        // once the token row was found.
        return new SimpleAuthenticationInfo(user, accessToken, getName());
    }
}
