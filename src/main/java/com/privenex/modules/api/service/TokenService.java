package com.privenex.modules.api.service;

import com.privenex.modules.api.entity.TokenEntity;

import java.util.Map;

/**
 * 用户Token
 * 
 */
public interface TokenService {
	
	/**
	 * 根据用户ID，查询Token
	 *
	 */
	TokenEntity queryByUserId(Long userId);

	/**
	 * 根据用户Token，查询Token
	 */
	TokenEntity queryByToken(String token);
	
	/**
	 * 保存Token
	 */
	void save(TokenEntity token);
	
	/**
	 * 更新Token
	 */
	void update(TokenEntity token);

	/**
	 * 生成token
	 * @param userId  用户ID
	 */
	Map<String, Object> createToken(long userId);
}
