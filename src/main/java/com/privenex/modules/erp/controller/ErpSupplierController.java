/*
 * Exposes CRUD endpoints for external supplier companies, each guarded by an erp:supplier
 * permission. Each endpoint hands off directly to ErpSupplierService and wraps the result in R.
 * Only the paged list adds a total count.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.erp.entity.ErpSupplierEntity;
import com.privenex.modules.erp.service.ErpSupplierService;

import java.util.HashMap;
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
 * 外部供货公司信息
 * 
 */
@RestController
@RequestMapping("erp/supplier")
public class ErpSupplierController{
	@Autowired
	private ErpSupplierService erpSupplierService;



	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("erp:supplier:list")
	public R list(@RequestParam Map<String, Object> params){
		// The Query built from the request params drives both the row query and the total count,
		// which together form the page.
		Query query = new Query(params);
		List<ErpSupplierEntity> erpSupplierList = erpSupplierService.queryList(query);
		int total = erpSupplierService.queryTotal(query);
		PageUtils pageUtil = new PageUtils(erpSupplierList, total, query.getLimit(), query.getPage());
		return R.ok().put("page", pageUtil);
	}

	/**
	 * 所有供应商列表数据
	 */
	@RequestMapping("/allList")
	@RequiresPermissions("erp:supplier:list")
	public R allList(){
		// An empty filter map asks the service for every supplier, with no paging, for use in
		// selection lists.
		Map<String,Object> map = new HashMap<>();
		List<ErpSupplierEntity> erpSupplierEntityList = erpSupplierService.queryList(map);
		return R.ok().put("erpSupplierEntityList", erpSupplierEntityList);
	}
	
	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("erp:supplier:info")
	public R info(@PathVariable("id") Integer id){
		ErpSupplierEntity erpSupplier = erpSupplierService.queryObject(id);
		return R.ok().put("erpSupplier", erpSupplier);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("erp:supplier:save")
	public R save(@RequestBody ErpSupplierEntity erpSupplier){
		// The body is passed to the service as received; the controller does no validation.
		erpSupplierService.save(erpSupplier);
		return R.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("erp:supplier:update")
	public R update(@RequestBody ErpSupplierEntity erpSupplier){
		erpSupplierService.update(erpSupplier);
		return R.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("erp:supplier:delete")
	public R delete(@RequestBody Integer[] ids){
		// All given ids go to the service in one batch call, with no check on whether the records
		// are used elsewhere.
		erpSupplierService.deleteBatch(ids);
		return R.ok();
	}

}
