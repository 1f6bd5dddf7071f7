/*
 * Issues and stores admin login tokens, keeping a single row per user through SysUserTokenDao.
 * createToken makes a random token and sets its expiry to now plus EXPIRE seconds. It then updates
 * the user's existing row, or inserts a new one, and returns the token with its lifetime.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.common.utils.R;
import com.privenex.modules.sys.dao.SysUserTokenDao;
import com.privenex.modules.sys.entity.SysUserTokenEntity;
import com.privenex.modules.sys.service.SysUserTokenService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Date;
import java.util.UUID;

/**
 * 管理员 token：12 小时有效
 */
@Service("sysUserTokenService")
public class SysUserTokenServiceImpl implements SysUserTokenService {
	/** token 有效期（秒） */
	private static final int EXPIRE = 3600 * 12;

	@Autowired
	private SysUserTokenDao sysUserTokenDao;

	@Override
	public SysUserTokenEntity queryByUserId(Long userId) {
		return sysUserTokenDao.queryByUserId(userId);
	}

	@Override
	public SysUserTokenEntity queryByToken(String token) {
		return sysUserTokenDao.queryByToken(token);
	}

	@Override
	public void save(SysUserTokenEntity token) {
		sysUserTokenDao.save(token);
	}

	@Override
	public void update(SysUserTokenEntity token) {
		sysUserTokenDao.update(token);
	}

	@Override
	public R createToken(long userId) {
		// A random UUID with its hyphens removed yields a 32-character hex token.
		String token = UUID.randomUUID().toString().replace("-", "");
		Date now = new Date();
		// EXPIRE is in seconds, so it is scaled to milliseconds in long arithmetic: 43200 s gives
		// 43,200,000 ms past now.
		Date expireTime = new Date(now.getTime() + EXPIRE * 1000L);

		// Reusing the user's existing row means a new login overwrites the old token, so the
		// earlier one no longer matches any row.
		SysUserTokenEntity tokenEntity = queryByUserId(userId);
		boolean isNew = tokenEntity == null;
		if (isNew) {
			tokenEntity = new SysUserTokenEntity();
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
		// The expire value sent back is the lifetime in seconds (43200), not the expiry timestamp.
		return R.ok().put("token", token).put("expire", EXPIRE);
	}
}
