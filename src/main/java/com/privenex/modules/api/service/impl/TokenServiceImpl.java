/*
 * Looks up, stores and issues app tokens through TokenDao. createToken gives a user a fresh random
 * token and reuses the user's existing row when there is one.
 */
package com.privenex.modules.api.service.impl;

import com.privenex.modules.api.dao.TokenDao;
import com.privenex.modules.api.entity.TokenEntity;
import com.privenex.modules.api.service.TokenService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * App 用户 token：12 小时有效
 */
@Service("tokenService")
public class TokenServiceImpl implements TokenService {
	/** token 有效期（秒） */
	private static final int EXPIRE = 3600 * 12;

	@Autowired
	private TokenDao tokenDao;

	@Override
	public TokenEntity queryByUserId(Long userId) {
		return tokenDao.queryByUserId(userId);
	}

	@Override
	public TokenEntity queryByToken(String token) {
		return tokenDao.queryByToken(token);
	}

	@Override
	public void save(TokenEntity token) {
		tokenDao.save(token);
	}

	@Override
	public void update(TokenEntity token) {
		tokenDao.update(token);
	}

	@Override
	public Map<String, Object> createToken(long userId) {
		// A random UUID with the dashes removed: 32 hex characters.
		String token = UUID.randomUUID().toString().replace("-", "");
		Date now = new Date();
		// EXPIRE * 1000L is computed in long: 43200 seconds gives an expiry 43,200,000 ms after
		// now.
		Date expireTime = new Date(now.getTime() + EXPIRE * 1000L);

		// Keeps one row per user, so issuing a new token replaces the old one and the old token
		// stops working.
		TokenEntity tokenEntity = queryByUserId(userId);
		boolean isNew = tokenEntity == null;
		if (isNew) {
			tokenEntity = new TokenEntity();
			tokenEntity.setUserId(userId);
		}
		tokenEntity.setToken(token);
		tokenEntity.setUpdateTime(now);
		tokenEntity.setExpireTime(expireTime);
		if (isNew) {
			save(tokenEntity);
		} else {
			update(tokenEntity);
		}

		Map<String, Object> map = new HashMap<>();
		map.put("token", token);
		// expire is the lifetime in seconds (43200), not a timestamp.
		map.put("expire", EXPIRE);
		return map;
	}
}
