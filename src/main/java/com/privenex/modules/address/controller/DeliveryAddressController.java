/*
 * REST endpoints that list, read, create, update and batch delete delivery addresses through
 * DeliveryAddressService. Each endpoint requires its own Shiro permission string, and each answers
 * with an R result.
 */
package com.privenex.modules.address.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.address.entity.DeliveryAddressEntity;
import com.privenex.modules.address.service.DeliveryAddressService;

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
 * 配送地址
 *
 */
@RestController
@RequestMapping("deliveryaddress")
public class DeliveryAddressController {
	/**
	 * Spring injects the service bean, which passes each call on to the DAO.
	 */
	@Autowired
	private DeliveryAddressService deliveryAddressService;

	/**
	 * 列表
	 */

	@RequestMapping("/list")
	@RequiresPermissions("deliveryaddress:list")
	public R list(@RequestParam Map<String, Object> params){
		//查询列表数据
        Query query = new Query(params);

		// The same Query object drives both the page of rows and the total count, so both use the
		// same filters.
		List<DeliveryAddressEntity> deliveryAddressList = deliveryAddressService.queryList(query);
		int total = deliveryAddressService.queryTotal(query);
		
		// The total, the limit and the page number go into PageUtils along with the rows, so the
		// client can work out the number of pages.
		PageUtils pageUtil = new PageUtils(deliveryAddressList, total, query.getLimit(), query.getPage());
		
		return R.ok().put("page", pageUtil);
	}

	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("deliveryaddress:info")
	public R info(@PathVariable("id") Integer id){
		// The id comes from the URL path; whatever the service returns, including null, is put
		// under "deliveryAddress".
		DeliveryAddressEntity deliveryAddress = deliveryAddressService.queryObject(id);
		
		return R.ok().put("deliveryAddress", deliveryAddress);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("deliveryaddress:save")
	public R save(@RequestBody DeliveryAddressEntity deliveryAddress){
		// The body is saved as received; this endpoint never calls the service's repeat check.
		deliveryAddressService.save(deliveryAddress);
		
		return R.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("deliveryaddress:update")
	public R update(@RequestBody DeliveryAddressEntity deliveryAddress){
		deliveryAddressService.update(deliveryAddress);
		
		return R.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("deliveryaddress:delete")
	public R delete(@RequestBody Integer[] ids){
		// The body must be a JSON array of ids, such as [3,5], and all of them go to the DAO in a
		// single call.
		deliveryAddressService.deleteBatch(ids);
		
		return R.ok();
	}
	
}
