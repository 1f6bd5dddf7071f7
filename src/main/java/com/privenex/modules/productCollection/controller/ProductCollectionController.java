/*
 * REST endpoints under productcollection list, read, create, update and batch-delete product
 * collection records, each behind a Shiro permission. Every handler passes its input straight to
 * ProductCollectionService and wraps the result in R.ok(). The list handler wraps the request
 * params in Query, then joins one page of rows and the total count into PageUtils.
 */
package com.privenex.modules.productCollection.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.productCollection.entity.ProductCollectionEntity;
import com.privenex.modules.productCollection.service.ProductCollectionService;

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
 * 商品收藏
 *
 */
@RestController
@RequestMapping("productcollection")
public class ProductCollectionController {
	@Autowired
	private ProductCollectionService productCollectionService;

	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("productcollection:list")
	public R list(@RequestParam Map<String, Object> params) {
		// 查询列表数据
		Query query = new Query(params);

		// The same Query goes to both the list and count calls, so the page rows and the total use
		// the same filters.
		List<ProductCollectionEntity> productCollectionList = productCollectionService.queryList(query);
		int total = productCollectionService.queryTotal(query);

		// Limit and page are read back from Query, so the returned page details match the paging
		// that was applied to the rows.
		PageUtils pageUtil = new PageUtils(productCollectionList, total, query.getLimit(), query.getPage());

		return R.ok().put("page", pageUtil);
	}

	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("productcollection:info")
	public R info(@PathVariable("id") Integer id) {
		// Whatever queryObject returns is put in the response unchecked, so a missing id is not
		// reported as an error here.
		ProductCollectionEntity productCollection = productCollectionService.queryObject(id);

		return R.ok().put("productCollection", productCollection);
	}

	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("productcollection:save")
	public R save(@RequestBody ProductCollectionEntity productCollection) {
		// The body is bound straight to the entity and saved with no field checks in this handler.
		productCollectionService.save(productCollection);

		return R.ok();
	}

	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("productcollection:update")
	public R update(@RequestBody ProductCollectionEntity productCollection) {

		productCollectionService.update(productCollection);

		return R.ok();
	}

	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("productcollection:delete")
	public R delete(@RequestBody Integer[] ids) {
		// The body is a JSON array of ids, and they are all removed in one service call.
		productCollectionService.deleteBatch(ids);

		return R.ok();
	}

}
