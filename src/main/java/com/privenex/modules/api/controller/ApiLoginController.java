/*
 * Offers three login routes that need no prior authentication: mobile and password, an SMS code,
 * and a mini program code. The first two end by asking TokenService for a token map for the user
 * id and adding userId to it. The SMS route checks the business type, that the mobile is
 * registered, and that the code matches and has not expired, and marks the code used only after
 * the token has been created. The mini program route delegates the whole login to
 * Wechat2AutomatService.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.SysSmsEnum;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.R;
import com.privenex.common.validator.Assert;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.entity.LoginEntity;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.service.TokenService;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.api.service.Wechat2AutomatService;
import com.privenex.modules.pay.entity.wxpay.WXResult;
import com.privenex.modules.pay.enums.PayResultEnum;
import com.privenex.modules.sms.entity.SysSmsEntity;
import com.privenex.modules.sms.service.SysSmsService;

import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * API登录授权接口
 *
 */
@RestController
@RequestMapping("/api")
public class ApiLoginController {
	@Autowired
	private UserService userService;
	@Autowired
	private TokenService tokenService;

	@Autowired
	private SysSmsService sysSmsService;

	@Autowired
	private Wechat2AutomatService wechat2AutomatService;
	/**
	 * 登录
	 */
	@AuthIgnore
	@PostMapping("login")
	public R login(@RequestBody LoginEntity loginEntity) {
		Assert.isBlank(loginEntity.getMobile(), "手机号不能为空");
		Assert.isBlank(loginEntity.getPassword(), "密码不能为空");
		//用户登录
		long userId = userService.login(loginEntity.getMobile(), loginEntity.getPassword());
		//生成token
		Map<String, Object> map = tokenService.createToken(userId);
		// userId is added to the map TokenService returns, so the client receives both the token
		// data and its user id.
		map.put("userId", userId);
		return R.ok(map);
	}

	/**
	 * 使用短信码登录
	 * @param sysSms
	 * @return
	 */
	@AuthIgnore
	@PostMapping("smsLogin")
	public R smsLogin (@RequestBody SysSmsEntity sysSms){


		Assert.isBlank(sysSms.getBiz(), "业务类型不能为空");
		Assert.isBlank(sysSms.getTarget(), "手机号不能为空");
		Assert.isBlank(sysSms.getCode(), "验证码不能为空");

		// Only the LOGIN business type is accepted; a code sent for any other business is refused
		// before any lookup.
		if(!sysSms.getBiz().equals(SysSmsEnum.BizType.LOGIN.getBiz())){
			return R.error(SysSmsEnum.ReturnMsg.BIZ_TYPE_ERROR.getMsg());
		}

		// The user is looked up before the code, so an unregistered number gets this message
		// whatever code was sent.
		UserEntity user = userService.findUserEntityByMobile(sysSms.getTarget());
		if(user == null){
			return R.error("当前手机号未注册，请注册");
		}
		// 校验验证码是否正确
		SysSmsEntity sysSmsEntity = sysSmsService.select(sysSms.getTarget(), sysSms.getBiz(),sysSms.getCode());
		// A null result means no SMS row matches this target, business type and code together.
		if (sysSmsEntity == null) {
			return R.error(SysSmsEnum.ReturnMsg.CODE_ERROR.getMsg());
		}

		// A code whose end date has already passed is refused even though it matched.
		if (sysSmsEntity.getEndDate().before(new Date())) {
			return R.error(SysSmsEnum.ReturnMsg.CODE_EXPIRE.getMsg());
		}
		//生成token
		Map<String, Object> map = tokenService.createToken(user.getUserId());
		map.put("userId", user.getUserId());

		// 设置确认状态
		sysSmsEntity.setStatus(SysSmsEnum.Status.IS_USE.getStatus());
		// An unmatched or expired code never reaches this point, so its status is left as it was.
		sysSmsService.update(sysSmsEntity);

		return R.ok(map);
	}
	/**
	 * 小程序快速登录
	 */
	@AuthIgnore
	@RequestMapping("mini/programs/login")
	public R login(@RequestBody Map<String,Object> params) {
		// All three keys are required, but only code goes to miniProgramsLogin; rowData and
		// signature travel on in params to WxUser.
		if (ParamsUtils.isEmpty(params.get("code"))){
			return R.error("参数缺失【code】");
		}

		if (ParamsUtils.isEmpty(params.get("rowData"))){
			return R.error("参数缺失【rowData】");
		}

		if (ParamsUtils.isEmpty(params.get("signature"))){
			return R.error("参数缺失【signature】");
		}
		WXResult result = wechat2AutomatService.miniProgramsLogin(params.get("code").toString());
		if (PayResultEnum.Code.SUCCESS.name().equals(result.getCode())){
			// Map.putAll merges the login result into the client's params, so a result key with
			// the same name as a client key replaces it.
			params.putAll(result.getResult());
			return wechat2AutomatService.WxUser(params);
		}else {
			return R.error("微信小程序登录校验失败，请重试");
		}
	}
}
