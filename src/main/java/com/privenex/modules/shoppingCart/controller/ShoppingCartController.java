/*
 * Exposes admin REST endpoints under shoppingcart for paging, reading, creating, updating and
 * batch-deleting cart rows, each guarded by its own Shiro permission. Every handler hands its
 * input straight to ShoppingCartService and wraps the outcome in R. Only list does extra work: it
 * runs a row query and a count query with the same Query, so the page and the total describe the
 * same filter.
 */
package com.privenex.modules.shoppingCart.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.shoppingCart.entity.ShoppingCartEntity;
import com.privenex.modules.shoppingCart.service.ShoppingCartService;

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
@RequestMapping("shoppingcart")
public class ShoppingCartController {
	@Autowired
	private ShoppingCartService shoppingCartService;
	
	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("shoppingcart:list")
	public R list(@RequestParam Map<String, Object> params){
		// Query is built from the raw request parameters and then serves both as the filter map
		// and as the source of page and limit for the result.
		Query query = new Query(params);

        List<ShoppingCartEntity> shoppingCartList = shoppingCartService.queryList(query);
        int total = shoppingCartService.queryTotal(query);
        
        PageUtils pageUtil = new PageUtils(shoppingCartList, total, query.getLimit(), query.getPage());
        
        return R.ok().put("page", pageUtil);
	}
	
	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("shoppingcart:info")
	public R info(@PathVariable("id") Integer id){
		ShoppingCartEntity shoppingCart = shoppingCartService.queryObject(id);
		
		return R.ok().put("shoppingCart", shoppingCart);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("shoppingcart:save")
	public R save(@RequestBody ShoppingCartEntity shoppingCart){
		shoppingCartService.save(shoppingCart);
		
		return R.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("shoppingcart:update")
	public R update(@RequestBody ShoppingCartEntity shoppingCart){
		shoppingCartService.update(shoppingCart);
		
		return R.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("shoppingcart:delete")
	public R delete(@RequestBody Integer[] ids){
		// The body is a JSON array of ids, for example [3,8], and all of them are removed in one
		// batch call.
		shoppingCartService.deleteBatch(ids);
		
		return R.ok();
	}
	
}
