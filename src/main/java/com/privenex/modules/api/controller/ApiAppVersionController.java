/*
 * Public endpoint that returns the latest version record for an app type. It requires appType in
 * the body, adds sort keys to the same map, and returns the first row the version query yields.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.R;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.appVersion.entity.AppVersionEntity;
import com.privenex.modules.appVersion.service.AppVersionService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/appVersion")
public class ApiAppVersionController {

	@Autowired
	AppVersionService appVersionService;
    
    @AuthIgnore
    @PostMapping("/getLast")
    public R getLast(@RequestBody Map<String,Object> params){ 
    	if(params.get("appType")==null){
    		return R.error("参数(appType)缺失！") ; 	
    	}
    	// The sidx and order keys ask for update_time descending, so element 0 is treated as the
    	// most recent. Any values the client sent under these keys are overwritten.
    	params.put("sidx","update_time");
    	params.put("order","desc");
    	List<AppVersionEntity> verList=appVersionService.queryList(params);
    	if(verList!=null&&verList.size()>0){
    		return R.ok().put("version", appVersionService.queryList(params).get(0));
    	}else{
    		// A null or empty result gives an error rather than an empty version.
    		return R.error("无任何版本信息！") ; 
    		
    	}
    	
    }
	
}
