/*
 * Exposes CRUD endpoints under appversion that forward to AppVersionService and wrap results in R,
 * each guarded by its own Shiro permission. The list endpoint turns the request parameters into a
 * Query and uses that same Query to fetch one page and the total count. It then packs the rows,
 * total, page size and page number into PageUtils under "page".
 */
package com.privenex.modules.appVersion.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.appVersion.entity.AppVersionEntity;
import com.privenex.modules.appVersion.service.AppVersionService;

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
 * app介绍
 * 
 */
@RestController
@RequestMapping("appversion")
public class AppVersionController  {
	@Autowired
	private AppVersionService appVersionService;
	
	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("appversion:list")
	public R list(@RequestParam Map<String, Object> params){
		//查询列表数据
        Query query = new Query(params);

		// The same Query feeds both the row fetch and the count, so the total is computed with the
		// same filters as the returned page.
		List<AppVersionEntity> appVersionList = appVersionService.queryList(query);
		int total = appVersionService.queryTotal(query);
		
		PageUtils pageUtil = new PageUtils(appVersionList, total, query.getLimit(), query.getPage());
		
		return R.ok().put("page", pageUtil);
	}
	
	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("appversion:info")
	public R info(@PathVariable("id") Integer id){
		// The service result is put into the response under "appVersion" exactly as returned.
		AppVersionEntity appVersion = appVersionService.queryObject(id);
		
		return R.ok().put("appVersion", appVersion);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("appversion:save")
	public R save(@RequestBody AppVersionEntity appVersion){
		appVersionService.save(appVersion);
		
		return R.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("appversion:update")
	public R update(@RequestBody AppVersionEntity appVersion){
		appVersionService.update(appVersion);
		
		return R.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("appversion:delete")
	public R delete(@RequestBody Integer[] ids){
		// Takes a JSON array of ids from the request body and removes them all in one service
		// call.
		appVersionService.deleteBatch(ids);
		
		return R.ok();
	}
	
}
