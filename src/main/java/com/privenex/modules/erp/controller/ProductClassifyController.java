/*
 * Exposes endpoints for product categories: a flat list, top-level categories, children of one
 * parent, a tree and CRUD. Deletion is refused while any of the given categories still has child
 * categories. Every endpoint hands off to ProductClassifyService.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.utils.R;
import com.privenex.modules.erp.entity.ProductClassifyEntity;
import com.privenex.modules.erp.service.ProductClassifyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 产品分类表
 */
@RestController
@RequestMapping("product/classify")
public class ProductClassifyController {
	@Autowired
	private ProductClassifyService productClassifyService;

	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("product:classify:list")
	public R list() {
		// The full category list is returned under the "page" key even though it is not paged.
		List<ProductClassifyEntity> productClassifyList = productClassifyService.queryList();
		return R.ok().put("page", productClassifyList);
	}

	/**
	 * 一级分类列表
	 */
	@RequestMapping("/oneLeveleList")
	@RequiresPermissions("product:classify:list")
	public R oneLevelList() {
		// Only the top-level categories are returned, under their own response key.
		List<ProductClassifyEntity> productClassifyList = productClassifyService.queryOneLevelProductClassifyList();
		return R.ok().put("productOneLevelClassifyList", productClassifyList);
	}

	/**
	 * 所有产品分类列表数据
	 */
	@RequestMapping("/allList")
	@RequiresPermissions("product:classify:list")
	public R allList() {
		Map<String,Object> map = new HashMap<>();
		// An empty filter map asks queryList for every category.
		List<ProductClassifyEntity> productClassifyEntityList = productClassifyService.queryList(map);
		return R.ok().put("productClassifyEntityList", productClassifyEntityList);
	}


	@RequestMapping("/info/{id}")
	@RequiresPermissions("product:classify:info")
	public R info(@PathVariable("id") Integer id) {
		ProductClassifyEntity productClassify = productClassifyService.queryObject(id);
		return R.ok().put("productClassify", productClassify);
	}

	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("product:classify:save")
	public R save(@RequestBody ProductClassifyEntity productClassify) {
		productClassifyService.save(productClassify);
		return R.ok();
	}

	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("product:classify:update")
	public R update(@RequestBody ProductClassifyEntity productClassify) {
		productClassifyService.update(productClassify);
		return R.ok();
	}

	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("product:classify:delete")
	public R delete(@RequestBody Integer[] ids) {
		// The child categories of the given ids are looked up first; deletion goes ahead only when
		// none exist.
		List<ProductClassifyEntity> entityList = productClassifyService.queryTwoLevelList(ids);
		if (entityList.size() == 0) {
			productClassifyService.deleteBatch(ids);
			return R.ok();
		} else {
			// If any child exists, nothing is deleted, and code 999 is returned asking to delete
			// the subcategories first.
			return R.error(999, "请先删除分类下的子类");
		}
	}

	/**
	 * 子分类列表
	 */
	@GetMapping("child_classify")
	@RequiresPermissions("product:classify:list")
	public R childClassifyList(Integer parentId) {
		// parentId is bound from the request parameter of the same name, and it is null when that
		// parameter is absent.
		return R.ok().put("childProductClassifyEntityList",	productClassifyService.queryTwoLevelListAll(parentId));
	}

	/**
	 * 树形结构
	 */
	@GetMapping("tree/allList")
	public R treeClassifyAllList() {
		// The service builds the nested category structure; unlike the other endpoints, this one
		// has no permission annotation.
		return R.ok().put("treeClassifyList",productClassifyService.treeClassifyAllList());
	}


}
