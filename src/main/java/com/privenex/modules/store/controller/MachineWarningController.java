/*
 * REST endpoints under machinewarning for machine warning records: paged listing, reading, saving,
 * updating and batch deletion, each gated by its own Shiro permission. Handlers pass the request
 * body or parameters to the warning service and return an R result. They do no validation of their
 * own.
 */
package com.privenex.modules.store.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.store.entity.MachineWarningEntity;
import com.privenex.modules.store.service.MachineWarningService;

import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("machinewarning")
public class MachineWarningController {
	@Autowired
	private MachineWarningService machineWarningService;
	
	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("machinewarning:list")
	public R list(@RequestParam Map<String, Object> params){
		// 查询列表数据
        Query query = new Query(params);
		List<MachineWarningEntity> machineWarningList = machineWarningService.queryList(query);
		// Counted with the same Query as the rows, so the total matches the filter. PageUtils
		// receives it together with the limit and page.
		int total = machineWarningService.queryTotal(query);
		PageUtils pageUtil = new PageUtils(machineWarningList, total, query.getLimit(), query.getPage());
		return R.ok().put("page", pageUtil);
	}
	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("machinewarning:info")
	public R info(@PathVariable("id") Integer id){
		// The response is ok whatever the lookup returns.
		MachineWarningEntity machineWarning = machineWarningService.queryObject(id);
		
		return R.ok().put("machineWarning", machineWarning);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("machinewarning:save")
	public R save(@RequestBody MachineWarningEntity machineWarning){
		machineWarningService.save(machineWarning);
		return R.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("machinewarning:update")
	public R update(@RequestBody MachineWarningEntity machineWarning){
		machineWarningService.update(machineWarning);
		return R.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("machinewarning:delete")
	public R delete(@RequestBody Integer[] ids){
		// Integer ids come from a JSON array body, for example [1, 2], and are deleted in one
		// batch call.
		machineWarningService.deleteBatch(ids);
		return R.ok();
	}
	
}
