/*
 * Exposes feedback CRUD endpoints under appfeedback; each needs its own Shiro permission,
 * delegates to AppFeedbackService and wraps the result in R. Listing builds a Query from the
 * request parameters and uses it for both the page of rows and the total count. It then packs
 * rows, total, page size and page number into PageUtils under "page".
 */
package com.privenex.modules.appfeedBack.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.appfeedBack.entity.AppFeedbackEntity;
import com.privenex.modules.appfeedBack.service.AppFeedbackService;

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
 * 意见反馈
 * 
 */
@RestController
@RequestMapping("appfeedback")
public class AppFeedbackController {
	@Autowired
	private AppFeedbackService appFeedbackService;
	
	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("appfeedback:list")
	public R list(@RequestParam Map<String, Object> params){
		//查询列表数据
        Query query = new Query(params);
		// The row fetch and the count share one Query, so the total reflects the same filters as
		// the page.
		List<AppFeedbackEntity> appFeedbackList = appFeedbackService.queryList(query);
		int total = appFeedbackService.queryTotal(query);
		PageUtils pageUtil = new PageUtils(appFeedbackList, total, query.getLimit(), query.getPage());
		return R.ok().put("page", pageUtil);
	}
	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("appfeedback:info")
	public R info(@PathVariable("id") Integer id){
		// The service result is placed under "appFeedback" as returned; save and update likewise
		// pass the body entity through unchanged.
		AppFeedbackEntity appFeedback = appFeedbackService.queryObject(id);
		return R.ok().put("appFeedback", appFeedback);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("appfeedback:save")
	public R save(@RequestBody AppFeedbackEntity appFeedback){
		appFeedbackService.save(appFeedback);
		return R.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("appfeedback:update")
	public R update(@RequestBody AppFeedbackEntity appFeedback){
		appFeedbackService.update(appFeedback);
		return R.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("appfeedback:delete")
	public R delete(@RequestBody Integer[] ids){
		// The body must be a JSON array of integer ids, which are deleted in one batch call.
		appFeedbackService.deleteBatch(ids);
		return R.ok();
	}
	
}
