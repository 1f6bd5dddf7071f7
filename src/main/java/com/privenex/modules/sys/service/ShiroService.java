package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.SysUserEntity;
import com.privenex.modules.sys.entity.SysUserTokenEntity;

import java.util.Set;

/**
 * Shiro相关接口
 *
 */
public interface ShiroService {
    /**
     * 获取用户权限列表
     *
     * @param userId 用户id
     * @return Set
     */
    Set<String> getUserPermissions(long userId);
    
    /**
     * 根据用户Token，查询用户
     *
     * @param token
     * @return SysUserToken
     */
    SysUserTokenEntity queryByToken(String token);
    
    /**
     * 根据用户id，查询用户
     *
     * @param userId 用户id
     * @return SysUserEntity
     */
    SysUserEntity queryUser(Long userId);
}
