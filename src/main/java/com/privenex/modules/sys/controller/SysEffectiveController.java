/*
 * Exposes REST endpoints under sys/effective to page through effectiveness records, read one by id
 * and update one, each guarded by its own Shiro permission and handed to SysEffectiveService.
 * Replies are wrapped in R: the list goes under "page" and a single record under "effective".
 */
package com.privenex.modules.sys.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.sys.entity.SysEffectiveEntity;
import com.privenex.modules.sys.service.SysEffectiveService;

import java.util.Date;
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
 * 有效性
 */
@RestController
@RequestMapping("sys/effective")
public class SysEffectiveController extends AbstractController {
	@Autowired
	private SysEffectiveService sysEffectiveService;

	/**
	 * 所有有效
	 */
	@RequestMapping("/list")
	@RequiresPermissions("sys:effective:list")
	public R list(@RequestParam Map<String, Object> params){
		//查询列表数据
        Query query = new Query(params);

		// queryList and queryTotal receive the same Query, so the page of rows and the total count
		// follow the same filters.
		List<SysEffectiveEntity> effectiveList = sysEffectiveService.queryList(query);
		int total = sysEffectiveService.queryTotal(query);
		
		// PageUtils joins the rows and the total with the limit and page that Query parsed from
		// the request parameters.
		PageUtils pageUtil = new PageUtils(effectiveList, total, query.getLimit(), query.getPage());
		
		return R.ok().put("page", pageUtil);
	}
	
	
	/**
	 * 有效设置
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("sys:effective:info")
	public R info(@PathVariable("id") Integer id){
		// The id comes from the URL path and is handed to queryObject as it stands.
		SysEffectiveEntity effectiveEntity = sysEffectiveService.queryObject(id);
		
		return R.ok().put("effective", effectiveEntity);
	}

	/**
	 * 有效修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("sys:effective:update")
	public R update(@RequestBody SysEffectiveEntity effectiveEntity){
		//修改时间设为当前时间
		effectiveEntity.setTime(new Date());
		// The time set just above replaces any time the client sent, so the stored time is the
		// server's.
		sysEffectiveService.update(effectiveEntity);
		return R.ok();
	}




}
