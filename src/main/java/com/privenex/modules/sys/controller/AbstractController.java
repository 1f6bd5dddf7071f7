/*
 * Gives admin controllers the user who is logged in through Shiro, along with that user's id and
 * department id.
 */
package com.privenex.modules.sys.controller;

import com.privenex.common.utils.ShiroUtils;
import com.privenex.modules.sys.entity.SysUserEntity;

/**
 * Controller公共组件：当前登录的管理员（Shiro 主体）
 */
public abstract class AbstractController {

	protected SysUserEntity getUser() {
		return ShiroUtils.getUserEntity();
	}

	/**
	 * getUser's result is used without a null check, so call this only when a user is logged in.
	 */
	protected Long getUserId() {
		return getUser().getUserId();
	}

	protected Long getDeptId() {
		return getUser().getDeptId();
	}
}
