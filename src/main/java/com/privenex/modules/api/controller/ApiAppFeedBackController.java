/*
 * Endpoint that stores an app feedback entry from a JSON body holding userId and content. It
 * stamps the entry with the server's current time as its creation time before saving it through
 * AppFeedbackService.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.R;
import com.privenex.modules.appfeedBack.entity.AppFeedbackEntity;
import com.privenex.modules.appfeedBack.service.AppFeedbackService;

import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/appFeedBack")
public class ApiAppFeedBackController {

	@Autowired
	AppFeedbackService appFeedbackService;
    
    @PostMapping("/add")
    public R add(@RequestBody Map<String,Object> params){ 
    	// Presence is checked only against null, so an empty content string is accepted.
    	if(params.get("userId")==null){
    		return R.error("参数(userId)缺失！") ; 	
    	}
    	if(params.get("content")==null){
    		return R.error("参数(content)缺失！") ; 	
    	}
    	AppFeedbackEntity appFeedback=new AppFeedbackEntity();
    	// userId is converted through its string form, so 12 and "12" both give 12. A non-numeric
    	// value throws NumberFormatException before anything is saved.
    	appFeedback.setUserId(Integer.valueOf(params.get("userId").toString()));
    	appFeedback.setContent(params.get("content").toString());
    	appFeedback.setCreatTime(new Date());
    	appFeedbackService.save(appFeedback);
    	return R.ok("反馈成功！");
    	
    }
	
}
