/*
 * Hosts a WeChat server endpoint whose token comes from the wechat.token setting and is held
 * statically by SignService. For a GET request it returns the echostr parameter, but only when
 * SignService.checkSignature accepts the request. Any other method sets UTF-8 on the request and
 * response, then opens and closes the writer without writing a body.
 */
package com.privenex.modules.api.controller;

import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.service.UserService;
import com.ifp.wechat.service.SignService;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({"/api"})
public class ApiWeChatController {
	
	@Autowired
	UserService userService;

	/**
	 * 微信服务 token，取自配置 wechat.token
	 */
	@Value("${wechat.token:}")
	public void setToken(String token) {
		SignService.setToken(token);
	}
	/**
	 * 微信服务
	 */
	@AuthIgnore
	@GetMapping("weChatServer")
	public void weChatServer(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
			 String methodType = request.getMethod();
			 // Upper-casing makes the comparison with "GET" independent of letter case.
			 methodType = methodType.toUpperCase();
			 System.out.println(methodType);
			 if("GET".equals(methodType)){
			 //echostr：微信服务端发来的随机字符串
			 String echostr = request.getParameter("echostr");
	         PrintWriter out = null;
	         try {
	             out = response.getWriter();
	             //校验签名有效性
	             if (SignService.checkSignature(request)) {
	              out.print(echostr);
	             }
	         } catch (IOException e) {
	             e.printStackTrace();
	         } finally {
	             // The writer is closed in finally, so it is closed whether or not the echo was
	             // written.
	             out.close();
	             out = null;   
	         }
			 }else{
				 System.out.println("POST获得资源");
				    try {
						request.setCharacterEncoding("UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					};

				    // The response encoding is set before getWriter is called, so the writer uses
				    // UTF-8.
				    response.setCharacterEncoding("UTF-8");
					
					PrintWriter out = null;
					try {
					    out = response.getWriter();

					} catch (IOException e) {
					    e.printStackTrace();
					} finally {
					    out.close();
					    out = null;     
					}
				}

			}


}
