/*
 * REST endpoints under "product/unit" list, read, create, update and delete product units, each
 * delegating to ProductUnitService through the field productNormService. The paged list wraps the
 * request parameters in a Query and returns PageUtils built from one page of rows and a total
 * count. allList returns every unit, with no filter, and is guarded by "product:classify:list",
 * while the other endpoints use "product:norm:*" permissions.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.erp.entity.ProductUnitEntity;
import com.privenex.modules.erp.service.ProductUnitService;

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
 * 商品单位控制器
 * 
 */
@RestController
@RequestMapping("product/unit")
public class ProductUnitController {
	@Autowired
	private ProductUnitService productNormService;
	
	/**
	 * 商品单位列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("product:norm:list")
	public R list(@RequestParam Map<String, Object> params){
		//查询列表数据
        Query query = new Query(params);

		// Rows and total share one Query, so the page and the count use the same filter.
		List<ProductUnitEntity> productNormList = productNormService.queryList(query);
		int total = productNormService.queryTotal(query);
		
		// Limit and page number are taken from the Query, not read again from the raw parameters.
		PageUtils pageUtil = new PageUtils(productNormList, total, query.getLimit(), query.getPage());
		
        return R.ok().put("page", pageUtil);
	}

	/**
	 * Requires the classify list permission, not the norm one, so access depends on a different
	 * grant.
	 */
	@RequestMapping("/allList")
	@RequiresPermissions("product:classify:list")
	public R allList(){
		//查询列表数据
		Map<String,Object> map = new HashMap<String, Object>();
        // An empty map sends no criteria, so the result is not paged.
        List<ProductUnitEntity> productUnitEntityList = productNormService.queryList(map);
        return R.ok().put("productUnitEntityList",productUnitEntityList);
	}

	/**
	 * 商品单位信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("product:norm:info")
	public R info(@PathVariable("id") Integer id){
		// Unit ids are Integer here, while products use Long.
		ProductUnitEntity productNorm = productNormService.queryObject(id);
		
		// The unit is returned under the key "productNorm".
		return R.ok().put("productNorm", productNorm);
	}
	
	/**
	 * 保存单位
	 */
	@RequestMapping("/save")
	@RequiresPermissions("product:norm:save")
	public R save(@RequestBody ProductUnitEntity productNorm){
		productNormService.save(productNorm);
		
		return R.ok();
	}
	
	/**
	 * 修改单位
	 */
	@RequestMapping("/update")
	@RequiresPermissions("product:norm:update")
	public R update(@RequestBody ProductUnitEntity productNorm){
		// The request body is passed to the service as is, without validation.
		productNormService.update(productNorm);
		
		return R.ok();
	}
	
	/**
	 * 删除单位
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("product:norm:delete")
	public R delete(@RequestBody Integer[] ids){
		// All ids in the array are removed in one service call.
		productNormService.deleteBatch(ids);
		
		return R.ok();
	}
	
}
