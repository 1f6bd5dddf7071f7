/*
 * Reads the current Shiro subject, its session, its principal and session attributes. Each step
 * returns null instead of throwing when the step before it finds nothing.
 */
package com.privenex.common.utils;

import com.privenex.modules.sys.entity.SysUserEntity;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

/**
 * Shiro工具类：当前登录主体与会话
 */
public class ShiroUtils {

    /**
     * 当前主体；线程上没有 SecurityManager 时返回 null
     */
    public static Subject getSubject() {
        try {
            // SecurityUtils throws when no SecurityManager is bound or configured, for example on
            // a thread outside a request.
            return SecurityUtils.getSubject();
        } catch (UnavailableSecurityManagerException e) {
            return null;
        }
    }

    /**
     * 当前会话；不创建新会话，没有时返回 null
     */
    public static Session getSession() {
        Subject subject = getSubject();
        // Passing false keeps this a read: a subject without a session gets null rather than a new
        // session.
        return subject == null ? null : subject.getSession(false);
    }

    /**
     * 当前登录用户；未登录时返回 null
     */
    public static SysUserEntity getUserEntity() {
        Subject subject = getSubject();
        // The principal is cast to SysUserEntity, so a principal of any other type makes this
        // throw ClassCastException.
        return subject == null ? null : (SysUserEntity) subject.getPrincipal();
    }

    /**
     * 会话属性；没有主体或会话时返回 null
     */
    public static Object getSessionAttribute(Object key) {
        Session session = getSession();
        return session == null ? null : session.getAttribute(key);
    }
}
