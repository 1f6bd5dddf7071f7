/*
 * Order admin endpoints under "orderform", each guarded by a Shiro permission, which delegate to
 * OrderFormService and wrap results in R. list builds one Query from the request parameters and
 * uses it for both the page and the total, then packs them into PageUtils. info returns an order
 * together with its line items. save, update and delete pass the body straight to the service.
 * sales/volume returns statistics as JSON.
 */
package com.privenex.modules.orderForm.controller;

import com.alibaba.fastjson.JSONObject;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.orderForm.dto.OrderFormListDTO;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.store.service.StoerService;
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
 * 订单管理
 *
 */
@RestController
@RequestMapping("orderform")
public class OrderFormController extends AbstractController{
	@Autowired
	private OrderFormService orderFormService;

	@Autowired
	private StoerService stoerService;


	/**
	 * 订单列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("orderform:list")
	public R list(@RequestParam Map<String, Object> params){
		//查询列表数据
    Query query = new Query(params);
		// The same Query feeds both the list and the count, so the total matches the filters of
		// the page shown.
		List<OrderFormListDTO> orderFormList = orderFormService.queryList(query);
		int total = orderFormService.queryTotal(query);
		PageUtils pageUtil = new PageUtils(orderFormList, total, query.getLimit(), query.getPage());
		
		return R.ok().put("page", pageUtil);
	}
	

	/**
	 * 订单信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("orderform:info")
	public R info(@PathVariable("id") Integer id){
    OrderFormEntity orderForm = orderFormService.queryObject(id);
    if (null == orderForm) {
        // An unknown id returns an error carrying the ORDER_NUM_ENOUGH message instead of a null
        // order.
        return R.error(OrderFormEnum.OrderMsg.ORDER_NUM_ENOUGH.getMsg());
    }
    // Line items are looked up by the order's orderNum, not its id.
    List<Map<String, Object>> list = orderFormService.findOrderFormInfoByOrderForm(orderForm.getOrderNum());
    return R.ok().put("orderForm", orderForm).put("orderFormInfo", list);
	}
	
	/**
	 * 保存订单
	 */
	@RequestMapping("/save")
	@RequiresPermissions("orderform:save")
	public R save(@RequestBody OrderFormEntity orderForm){
		orderFormService.save(orderForm);
		return R.ok();
	}
	
	/**
	 * 修改订单
	 */
	@RequestMapping("/update") 
	@RequiresPermissions("orderform:update")
	public R update(@RequestBody OrderFormEntity orderForm){
		orderFormService.update(orderForm);
		return R.ok();
	}
	
	/**
	 * 删除订单
	 */
	@RequestMapping("/delete") 
	@RequiresPermissions("orderform:delete")
	public R delete(@RequestBody Integer[] ids){
		
		// The ids come from a JSON array in the request body.
		orderFormService.deleteBatch(ids);
		return R.ok();
	}

	/**
	 * 销量统计
	 */
	@RequestMapping("sales/volume")
	@RequiresPermissions("orderform:list")
	public R querySalesVolume(@RequestBody Map<String, Object> params){
		Map<String, Object> map = orderFormService.querySalesVolume(params);
		// An empty result is an error only when filters were supplied. With no parameters, an
		// empty map is returned as ok data.
		if(!params.isEmpty()){
			if(map.isEmpty())
				return R.error("当前条件数据为空!");
		}
		// fastjson converts the map into a JSON structure before it goes into the response.
		return R.ok().put("data", JSONObject.toJSON(map));
	}
}
