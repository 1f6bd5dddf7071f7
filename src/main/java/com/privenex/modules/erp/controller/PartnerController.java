/*
 * Exposes CRUD endpoints for partner records, each guarded by a permission key that starts with
 * "partner:". Each endpoint hands off to PartnerService and wraps the result in R. The paged list
 * combines queryList and queryTotal, while allList returns every record unpaged.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.erp.entity.PartnerEntity;
import com.privenex.modules.erp.service.PartnerService;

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
 * 合作方信息表
 * 
 */
@RestController
@RequestMapping("erp/partner")
public class PartnerController {
	@Autowired
	private PartnerService partnerService;



	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("partner:list")
	public R list(@RequestParam Map<String, Object> params){
		// Both the row list and the total count use the same Query, so their filters match.
		Query query = new Query(params);
		List<PartnerEntity> partnerList = partnerService.queryList(query);
		int total = partnerService.queryTotal(query);
		PageUtils pageUtil = new PageUtils(partnerList, total, query.getLimit(), query.getPage());
		return R.ok().put("page", pageUtil);
	}

	/**
	 * 所有合作方列表数据
	 */
	@RequestMapping("/allList")
	@RequiresPermissions("partner:list")
	public R allList(){
		// An empty map means no filters and no paging, so every partner is returned.
		Map<String,Object> map = new HashMap<>();
		List<PartnerEntity> partnerEntityList = partnerService.queryList(map);
		return R.ok().put("partnerEntityList", partnerEntityList);
	}
	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("partner:info")
	public R info(@PathVariable("id") Integer id){
		PartnerEntity partner = partnerService.queryObject(id);
		return R.ok().put("partner", partner);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("partner:save")
	public R save(@RequestBody PartnerEntity partner){
		// Save and update pass the body to the service unchanged.
		partnerService.save(partner);
		return R.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("partner:update")
	public R update(@RequestBody PartnerEntity partner){
		partnerService.update(partner);
		return R.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("partner:delete")
	public R delete(@RequestBody Integer[] ids){
		// The ids are deleted in one batch, with no check on linked records.
		partnerService.deleteBatch(ids);
		return R.ok();
	}

}
