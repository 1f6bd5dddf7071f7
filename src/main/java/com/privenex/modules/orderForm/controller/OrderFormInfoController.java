/*
 * CRUD endpoints for order line items under "orderforminfo". Each has its own permission,
 * delegates to OrderFormInfoService and wraps the result in R. list builds one Query from the
 * request parameters and reuses it for the page and the total. save, update and delete pass the
 * request body straight through to the service.
 */
package com.privenex.modules.orderForm.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;
import com.privenex.modules.orderForm.service.OrderFormInfoService;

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
 * 订单详情表
 *
 */
@RestController
@RequestMapping("orderforminfo")
public class OrderFormInfoController {

	@Autowired
	private OrderFormInfoService orderFormInfoService;
	
	/**
	 * 订单商品详情列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("orderforminfo:list")
	public R list(@RequestParam Map<String, Object> params){
		//查询列表数据
        Query query = new Query(params);

		// The same Query drives the list and the count, so limit, page and filters agree between
		// them.
		List<OrderFormInfoEntity> orderFormInfoList = orderFormInfoService.queryList(query);
		int total = orderFormInfoService.queryTotal(query);
		
		// PageUtils takes the page size and page number from the Query, not from the raw
		// parameters.
		PageUtils pageUtil = new PageUtils(orderFormInfoList, total, query.getLimit(), query.getPage());
		
		return R.ok().put("page", pageUtil);
	}
	

	/**
	 * 订单商品详情信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("orderforminfo:info")
	public R info(@PathVariable("id") Integer id){
		// There is no not-found check; whatever queryObject returns is put into the response.
		OrderFormInfoEntity orderFormInfo = orderFormInfoService.queryObject(id);
		
		return R.ok().put("orderFormInfo", orderFormInfo);
	}
	
	/**
	 * 保存订单商品详情
	 */
	@RequestMapping("/save")
	@RequiresPermissions("orderforminfo:save")
	public R save(@RequestBody OrderFormInfoEntity orderFormInfo){
		orderFormInfoService.save(orderFormInfo);
		
		return R.ok();
	}
	
	/**
	 * 修改订单商品详情
	 */
	@RequestMapping("/update")
	@RequiresPermissions("orderforminfo:update")
	public R update(@RequestBody OrderFormInfoEntity orderFormInfo){
		orderFormInfoService.update(orderFormInfo);
		
		return R.ok();
	}
	
	/**
	 * 删除订单商品详情
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("orderforminfo:delete")
	public R delete(@RequestBody Integer[] ids){
		// The ids are read from a JSON array of integers in the body.
		orderFormInfoService.deleteBatch(ids);
		
		return R.ok();
	}
	
}
