package com.privenex.modules.sys.service;

import com.privenex.common.utils.R;
import com.privenex.modules.sys.entity.SysUserTokenEntity;

/**
 * 用户Token
 *
 */
public interface SysUserTokenService {

    /**
     * 根据用户id查询用户Token实体
     *
     * @param userId 用户userId
     * @return 用户Token实体
     */
    SysUserTokenEntity queryByUserId(Long userId);
    
    /**
     * 根据用户Token查询用户Token实体
     *
     * @param token 用户token
     * @return 用户Token实体
     */
    SysUserTokenEntity queryByToken(String token);
    
    /**
     * 保存实体
     *
     * @param token 用户Token实体
     */
    void save(SysUserTokenEntity token);
	
	/**
	 * 根据主键更新实体
	 *
	 * @param token 用户Token实体
	 */
	void update(SysUserTokenEntity token);

    /**
     * 生成Token
     *
     * @param userId 用户userId
     * @return {token: "xx", expire: "xx"}
     */
    R createToken(long userId);

}
