/*
 * Serves the open activities and messages of one store. Both handlers require storeId and then set
 * the status filter to the OPEN value, which overwrites any status the client sent, before
 * querying their service. Activities are then regrouped by their type code into header, middle and
 * bottom lists.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.ActivityEnum;
import com.privenex.common.utils.R;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.store.entity.PartsUpperActivityEntity;
import com.privenex.modules.store.entity.PartsUpperMessageEntity;
import com.privenex.modules.store.service.PartsUpperActivityService;
import com.privenex.modules.store.service.PartsUpperMessageService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/upper")
public class ApiPartsUpperActivityController {
	@Autowired
	private PartsUpperActivityService partsUpperActivityService;
	@Autowired
	private PartsUpperMessageService partsUpperMessageService;

	@AuthIgnore
	@RequestMapping("query/activity")
	public R queryActivityByStore(@RequestBody Map<String, Object> params) {
		if (null == params.get("storeId")) {
			return R.error("参数缺失");
		}
		params.put("status", ActivityEnum.status.OPEN.getStatus());
		List<PartsUpperActivityEntity> list = partsUpperActivityService.queryByStore(params);
		Map<String,Object> map = new HashMap<String,Object>();
		// 按活动位置分组：0=顶部，1=中部，2=底部
		list.stream().filter(e -> null != e.getType()).collect(Collectors.groupingBy(PartsUpperActivityEntity::getType)).forEach((k,v)->{
			if(null==k){
				return;
			}
			if(0==k.intValue()){
				map.put("header", v);
			}else if(1==k.intValue()){
				map.put("middle", v);
			}else if(2==k.intValue()){
				map.put("bottom", v);
			}
		});
		return R.ok().put("data", map);
	}
	
	@AuthIgnore
	@RequestMapping("query/message")
	public R queryMessageByStore(@RequestBody Map<String, Object> params) {
		if (null == params.get("storeId")) {
			return R.error("参数缺失");
		}
		params.put("status", ActivityEnum.status.OPEN.getStatus());
		List<PartsUpperMessageEntity> list  =partsUpperMessageService.queryByStore(params);
		return R.ok().put("data", list);
		
	}
}
