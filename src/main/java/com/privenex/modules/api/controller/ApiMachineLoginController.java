/*
 * Pairs a front-end uuid with the caller's token. Each handler reads the token from the "token"
 * request header and passes it with the uuid to MachineLoginService, to look up the pairing, save
 * it, or change its login status.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.R;
import com.privenex.modules.api.service.MachineLoginService;
import com.privenex.modules.sys.entity.TokenUuidEntity;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api")
public class ApiMachineLoginController {
	
	@Autowired
	private MachineLoginService machineLoginService;

	/**
	 * 验证前端请求是否认证
	 */
	@GetMapping("/tokenuuid/info/{uuid}")
	public R info(HttpServletRequest request,@PathVariable("uuid") String uuid) {
		String token = request.getHeader("token");
		TokenUuidEntity tokenUuid = machineLoginService.queryObjectByuuid(uuid,token);
		return R.ok().put("tokenUuid", tokenUuid);
	}
	
	/**
	 * 前端请求认证保存
	 */
	@PostMapping("/tokenuuid/save")
	public R saveLoginInfo(HttpServletRequest request, String uuid) {
		// Here uuid has no @PathVariable, so it is bound from a request parameter. A missing
		// header gives a null token, which is passed on as read.
		String token = request.getHeader("token");
		machineLoginService.save(uuid,token);
		return R.ok();
	}
	/**
	 * 修改登陆状态，程序默认已登录者变为未登录
	 */
	@RequestMapping("/tokenuuid/update")
    public R updateStatusToNo(HttpServletRequest request,String uuid) {
    	// A bare @RequestMapping with no method lets any HTTP method reach this handler, and uuid
    	// again comes from a request parameter.
    	String token = request.getHeader("token");
        machineLoginService.updateStatusToNo(uuid,token);
        return R.ok();
    }
	
}
