/*
 * Serves the activity/sales REST endpoints for store sales activities, each guarded by a Shiro
 * permission: list, view, save, update, delete and change status. Every handler passes the work to
 * ActivitySalesService and returns an R result. Saving requires non-empty store and rule lists.
 * Updating and changing status run the service's repeat check only when the submitted status is
 * OPEN, and a false result rejects the request.
 */
package com.privenex.modules.activity.controller;

import com.privenex.common.enums.ActivitySalesEnum;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.activity.entity.ActivitySalesEntity;
import com.privenex.modules.activity.service.ActivitySalesService;
import com.privenex.modules.sys.controller.AbstractController;

import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 门店满减活动表
 * 
 */
@RestController
@RequestMapping("activity/sales")
public class ActivitySalesController extends AbstractController {
	@Autowired
	private ActivitySalesService activitySalesService;
	
	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("activitySales:list")
	public R list(@RequestParam Map<String, Object> params){
		// The same query object drives both queryList and queryTotal, so the rows and the total
		// count use the same parameters; its limit and page then go into PageUtils.
		Query query = new Query(params);
		List<ActivitySalesEntity> activitySalesEntityList = activitySalesService.queryList(query);
		int total = activitySalesService.queryTotal(query);
		PageUtils pageUtil = new PageUtils(activitySalesEntityList, total, query.getLimit(), query.getPage());
		return R.ok().put("page", pageUtil);
	}
	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("activitySales:info")
	public R info(@PathVariable("id") Long id){
		ActivitySalesEntity activitySales = activitySalesService.queryObject(id);
		return R.ok().put("activitySales", activitySales);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("activitySales:save")
	public  R save (@RequestBody ActivitySalesEntity activitySales){
		// The creator is taken from the logged-in user, replacing any value sent in the body, and
		// is set before validation.
		activitySales.setCreateUser(getUserId());
		// Stores are checked before rules, so a body with both lists empty gets only the store
		// error.
		if(activitySales.getActivitySalesStoreList().isEmpty()) {
    		return R.error("门店不能为空!");
    	}
    	if(activitySales.getActivitySalesRuleList().isEmpty()) {
    		return R.error("使用规则不能为空!");
    	}
		//保存满减活动
		activitySalesService.save(activitySales);		
		return R.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("activitySales:update")
	public R update(@RequestBody ActivitySalesEntity activitySales){
		//开启状态的时候，查询是否重复
		if(ActivitySalesEnum.StatusEnum.OPEN.getType() == activitySales.getStatus().intValue() && !activitySalesService.repeat(activitySales)) {
    		return R.error("门店活动信息重复，请重新选择！");
		}
		// Reached when the status is not OPEN or repeat passed; because of the &&, repeat is only
		// called for OPEN.
		activitySalesService.update(activitySales);
		return R.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("activitySales:delete")
	public R delete(@RequestBody Long[] ids){
		activitySalesService.deleteBatch(ids);
		
		return R.ok();
	}
	
	
	/**
	 * 修改状态
	 */
	@RequestMapping("/update/status")
	@RequiresPermissions("activitySales:update")
	public R updateStatus(@RequestBody ActivitySalesEntity activitySales){
		//开启状态的时候，查询是否重复
		if(ActivitySalesEnum.StatusEnum.OPEN.getType()==activitySales.getStatus().intValue() && !activitySalesService.repeat(activitySales.getId())) {
    		return R.error("门店活动信息重复，请重新选择！");
		}
		// Here repeat is given only the id, not the whole submitted entity as in update; this
		// endpoint also uses the activitySales:update permission.
		activitySalesService.updateStatus(activitySales);
		return R.ok();
	}
}
