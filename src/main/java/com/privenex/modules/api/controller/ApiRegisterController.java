/*
 * Handles sign-up and the registration agreement. register saves a user from the mobile number and
 * password through UserService, then passes the saved user to JImService.create, so that account
 * is created only after the save returns. The agreement endpoint returns the agreement stored for
 * the register code.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.AgreementEnum;
import com.privenex.common.utils.R;
import com.privenex.common.validator.Assert;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.entity.LoginEntity;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.erp.entity.AgreementEntity;
import com.privenex.modules.erp.service.AgreementService;
import com.privenex.modules.jMessage.service.JImService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户注册
 */
@RestController
@RequestMapping("/api")
public class ApiRegisterController {
	@Autowired
	private UserService userService;
	@Autowired
	private AgreementService agreementService;
	@Autowired
	private JImService imService;
	
	/**
	 * 注册
	 */
	@AuthIgnore
	@PostMapping("register")
	public R register(@RequestBody LoginEntity loginEntity) {
		// Both fields go through Assert.isBlank, each with its own message, before anything is
		// saved.
		Assert.isBlank(loginEntity.getMobile(), "手机号不能为空");
		Assert.isBlank(loginEntity.getPassword(), "密码不能为空");

		UserEntity userEntity = userService.save(loginEntity.getMobile(), loginEntity.getPassword());
		//注册极光IM账号
		imService.create(userEntity);
		return R.ok();
	}
	
	/**
	 * 用户注册协议
	 */
	@AuthIgnore
	@PostMapping("/agreement/{code}")
	public R agreementRegister(@PathVariable String code) {
		// Any code other than the REGISTER code is refused with the mismatch message before the
		// agreement service is queried, so this path serves only that one agreement.
		if (!code.equals(AgreementEnum.AgreementCode.REGISTER.getCode())) {
			return R.error(AgreementEnum.AgreementMsg.CODE_MISMATCHED.getMsg());
		}
		
		AgreementEntity agreement = agreementService.queryByCode(code);
		return R.ok().put("agreement", agreement);
	}
}
