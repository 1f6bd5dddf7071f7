/*
 * REST endpoints under syschnorg serve organisation records. Two lookups fetch the children of a
 * parent node, one of them shaped as tree nodes, and paged list and CRUD endpoints are backed by
 * SysChnOrgService. tree turns each child organisation into a StoerTreeNodeEntity. When asked for
 * parent 0, it prepends a synthetic root, so the client can build the tree level by level.
 */
package com.privenex.modules.sys.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.store.entity.StoerTreeNodeEntity;
import com.privenex.modules.sys.entity.SysChnOrgEntity;
import com.privenex.modules.sys.service.SysChnOrgService;

import java.util.ArrayList;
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
 * 渠道机构表
 *
 */
@RestController
@RequestMapping("syschnorg")
public class SysChnOrgController {
	@Autowired
	private SysChnOrgService sysChnOrgService;
	
	/**
	 * 根据父节点获取渠道数据
	 */
	@RequestMapping("/getOrgByParent")
	public R getOrgByParent(@RequestBody Map<String, Object> params){
		// The parent id is read from the JSON body's parent key via toString. A missing key throws
		// NullPointerException, and a non-numeric value throws NumberFormatException.
		List<SysChnOrgEntity> sysChnOrgList = sysChnOrgService.getOrgByParentId(Integer.valueOf(params.get("parent").toString()));
        return R.ok().put("data", sysChnOrgList);
	}
	
	
	/**
	 * 渠道机构树形结构
	 */
	@RequestMapping("/tree")
	public R tree(@RequestParam Map<String, Object> params) {
		// Here the parent id comes from the query string rather than a body, with the same
		// failures on a missing or non-numeric value.
		int parentId = Integer.valueOf(params.get("parent").toString());
		List<SysChnOrgEntity> sysChnOrgList = sysChnOrgService.getOrgByParentId(parentId);
		List<StoerTreeNodeEntity> cityTree = new ArrayList<>();
		// Asking for parent 0 adds a root node with id 0 and parent -1, giving the top level a
		// node with id 0 to attach to. Requests for any other parent return only the children.
		if(parentId == 0){
			StoerTreeNodeEntity root = new StoerTreeNodeEntity();
			root.setId("0");
			root.setName("显柜-门店");
			root.setParent("-1");
			cityTree.add(root);
		}
		
		for (SysChnOrgEntity city : sysChnOrgList) {
			StoerTreeNodeEntity cityNode = new StoerTreeNodeEntity();
			cityNode.setId(city.getId().toString());
			cityNode.setName(city.getOrgname());
			cityNode.setParent(city.getParentorg().toString());
			// The tag joins ORG_ with the organisation's dj value; for example, dj 2 gives ORG_2.
			cityNode.setTag("ORG_"+city.getDj());
			cityTree.add(cityNode);
		}
		return R.ok().put("nodes",cityTree);
	}
		
	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("syschnorg:list")
	public R list(@RequestParam Map<String, Object> params){
        //查询列表数据
        Query query = new Query(params);
        List<SysChnOrgEntity> sysChnOrgList = sysChnOrgService.queryList(query);
		// The total is counted with the same Query, so it matches the filtered rows.
		int total = sysChnOrgService.queryTotal(query);
        PageUtils pageUtil = new PageUtils(sysChnOrgList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
	}
	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("syschnorg:info")
	public R info(@PathVariable("id") Integer id){
		SysChnOrgEntity sysChnOrg = sysChnOrgService.queryObject(id);
        return R.ok().put("sysChnOrg", sysChnOrg);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("syschnorg:save")
	public R save(@RequestBody SysChnOrgEntity sysChnOrg){
		sysChnOrgService.save(sysChnOrg);
        return R.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("syschnorg:update")
	public R update(@RequestBody SysChnOrgEntity sysChnOrg){
		sysChnOrgService.update(sysChnOrg);
        return R.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("syschnorg:delete")
	public R delete(@RequestBody Integer[] ids){
		sysChnOrgService.deleteBatch(ids);
        return R.ok();
	}
	
}
