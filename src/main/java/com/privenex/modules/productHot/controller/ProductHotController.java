/*
 * REST endpoints under producthot manage hot-selling products, each behind a Shiro permission.
 * Reads return column maps, not ProductHotEntity. The list endpoint pages productList rows with
 * queryTotal through Query and PageUtils. The view/list endpoint returns findProductHot rows
 * without paging, and info returns productqueryObject. Saving takes an entity, but updating takes
 * a raw map passed to updateProduct.
 */
package com.privenex.modules.productHot.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.productHot.entity.ProductHotEntity;
import com.privenex.modules.productHot.service.ProductHotService;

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
 * 热卖
 *
 */
@RestController
@RequestMapping("producthot")
public class ProductHotController {
	@Autowired
	private ProductHotService productHotService;

	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("producthot:list")
	public R list(@RequestParam Map<String, Object> params) {
		// 查询列表数据
		Query query = new Query(params);

		// The rows come from productList but the total comes from queryTotal. Both get the same
		// Query, so if the filters of one statement change, the other must follow or the page
		// counts will drift.
		List<Map<String, Object>> productHotList = productHotService.productList(query);
		int total = productHotService.queryTotal(query);
		
		PageUtils pageUtil = new PageUtils(productHotList, total, query.getLimit(), query.getPage());

		return R.ok().put("page", pageUtil);
	}

	/**
	 * 列表
	 */
	@RequestMapping("/view/list")
	@RequiresPermissions("producthot:list")
	public R viewList(@RequestParam Map<String, Object> params) {
		// 查询列表数据
		List<Map<String, Object>> productHotList = productHotService.findProductHot(params);
		// Raw params go straight to findProductHot without Query, so no paging is applied and
		// every matching row is returned under product. This endpoint uses the same list
		// permission as the paged one.
		return R.ok().put("product", productHotList);
	}

	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("producthot:info")
	public R info(@PathVariable("id") Integer id) {
		// Returns a column map, not an entity, under producthot; a missing id is not treated as an
		// error.
		Map<String, Object> productHot = productHotService.productqueryObject(id);

		return R.ok().put("producthot", productHot);
	}

	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("producthot:save")
	public R save(@RequestBody ProductHotEntity productHot) {
		productHotService.save(productHot);

		return R.ok();
	}

	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("producthot:update")
	public R update(@RequestBody Map<String, Object> params) {
		// The body is bound to a plain map, so its keys reach updateProduct unchecked. The row
		// count it returns is ignored.
		productHotService.updateProduct(params);

		return R.ok();
	}

	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("producthot:delete")
	public R delete(@RequestBody Integer[] ids) {
		// All the ids in the JSON array are removed in one service call.
		productHotService.deleteBatch(ids);

		return R.ok();
	}

}
