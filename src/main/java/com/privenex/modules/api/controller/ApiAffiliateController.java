/*
 * Public affiliate sign-up endpoints, both marked AuthIgnore. One takes a JSON body and returns R;
 * the other takes request parameters and returns a JSONP string that wraps the Gson form of R in
 * the caller's callback name. Both check the name before the phone, so a request lacking both
 * reports only the name error. A record is saved through AffiliateService only after it passes
 * both checks.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.R;
import com.privenex.modules.affiliate.entity.AffiliateEntity;
import com.privenex.modules.affiliate.service.AffiliateService;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.google.gson.Gson;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/affiliate")
public class ApiAffiliateController {
	
	@Autowired
	private AffiliateService affiliateService;
	
	/**
     *  加盟提交数据api
     */
    @AuthIgnore
    @RequestMapping("part")
    public R part(@RequestBody AffiliateEntity affiliate){
        // Null and the empty string are both rejected, but a string of spaces passes.
        if(null==affiliate.getName() || "".equals(affiliate.getName())){
           return R.error("加盟人姓名不能为空!");
        }
        if(null==affiliate.getPhone() || "".equals(affiliate.getPhone())){
            return R.error("加盟人电话不能为空!");
         }
        affiliateService.save(affiliate);
        return R.ok(); 
    }
	
    /**
     *  加盟提交数据api
     */
    @AuthIgnore
    @RequestMapping("webPart")
    public String part(String name,String phone,String email,String content,String callback){
    	// JSONP回调名只保留标识符字符,防止脚本注入
    	callback = callback == null ? null : callback.replaceAll("[^\\w.$]", "");
    	// StringUtils.isEmpty treats null and "" as empty but not whitespace, which matches the
    	// checks in the JSON endpoint.
    	if(StringUtils.isEmpty(name)) {
			return callback+"("+new Gson().toJson(R.error("姓名不能为空！"))+")";
    	}
    	if(StringUtils.isEmpty(phone)) {
			return callback+"("+new Gson().toJson(R.error("联系方式不能为空！"))+")";
    	}
    	// Only the four submitted fields are set, and the rest of the entity keeps its defaults.
    	AffiliateEntity affiliateEntity = new AffiliateEntity();
    	affiliateEntity.setName(name);
    	affiliateEntity.setPhone(phone);
    	affiliateEntity.setEmail(email);
    	affiliateEntity.setContent(content);
        affiliateService.save(affiliateEntity);
        // For callback cb the reply reads cb, an opening parenthesis, the Gson JSON of R.ok(),
        // then a closing parenthesis.
        return callback+"("+new Gson().toJson(R.ok())+")" ; 
    }
    
	
}
