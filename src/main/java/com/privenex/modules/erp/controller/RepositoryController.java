/*
 * REST endpoints under "erp/repository" manage warehouses: a paged list, a list of enabled
 * warehouses only, single lookup, save, update, a status toggle and batch delete. The paged list
 * wraps the request parameters in a Query and returns PageUtils with a total count. The toggle
 * reads "status" and "id" from the request parameters, loads the warehouse, sets its status to the
 * FALSE or TRUE value of Constant.CommonStatus and writes the whole entity back.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.utils.Constant;
import com.privenex.common.utils.FilterHashMap;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.erp.entity.RepositoryEntity;
import com.privenex.modules.erp.service.RepositoryService;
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
 * 仓库
 */
@RestController
@RequestMapping("erp/repository")
public class RepositoryController extends AbstractController{
	@Autowired
	private RepositoryService repositoryService;

	/**
	 * 仓库列表（分页）
	 *
	 * @param params
	 * @return
     */
	@RequestMapping("/list")
	@RequiresPermissions("repository:list")
	public R list(@RequestParam Map<String, Object> params){
		//查询列表数据
		Query query = new Query(params);

		// Rows and total share one Query, so the page and its count use the same filter.
		List<RepositoryEntity> repositoryList = repositoryService.queryList(query);
		int total = repositoryService.queryTotal(query);
		
		PageUtils pageUtil = new PageUtils(repositoryList, total, query.getLimit(), query.getPage());

		return R.ok().put("page", pageUtil);
	}

	/**
	 * 启用的仓库列表
	 * @return
     */
	@RequestMapping("/allList")
	@RequiresPermissions("repository:list")
	public R list(){
		// Unlike the paged list, no client parameters are used; the only criterion is the fixed
		// status.
		Map<String, Object> map = new FilterHashMap();
		// Restricts the result to warehouses whose status equals CommonStatus.TRUE.
		map.put("status", Constant.CommonStatus.TRUE.getStatus());

		List<RepositoryEntity> repositoryList = repositoryService.queryList(map);

        return R.ok().put("repositoryList",repositoryList);
	}
	
	/**
	 * 库的信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("repository:info")
	public R info(@PathVariable("id") Integer id){
		RepositoryEntity repository = repositoryService.queryObject(id);
		
		return R.ok().put("repository", repository);
	}
	
	/**
	 * 保存仓库的信息
	 */
	@RequestMapping("/save")
	@RequiresPermissions("repository:save")
	public R save(@RequestBody RepositoryEntity repository){
        repositoryService.save(repository);
		
		return R.ok();
	}
	
	/**
	 * 更新仓库的信息
	 */
	@RequestMapping("/update")
	@RequiresPermissions("repository:update")
	public R update(@RequestBody RepositoryEntity repository){
		repositoryService.update(repository);
		
		return R.ok();
	}
	
	/**
	 * 更新仓库的状态
	 */
	@RequestMapping("/update/status")
	@RequiresPermissions("repository:update")
	public R updateEffect(@RequestParam Map<String, Object> params){
		String status = null;

		// A missing status returns an error before any parsing or database access.
		if (params.get("status") == null){
			return R.error("参数[effect]缺失");
		}else{
			status = params.get("status").toString();
		}
		
		Integer id = null;
		
		if (params.get("id") == null) {
			return R.error("参数[id]缺失");
		}else{
			// Integer.parseInt throws NumberFormatException if the id is not numeric.
			id = Integer.parseInt(params.get("id").toString());
		}
		
		// The warehouse is loaded first, so the update writes back every stored field and only the
		// status changes.
		RepositoryEntity repository = repositoryService.queryObject(id);
		// An id that matches no warehouse returns an error, and nothing is updated.
		if (repository == null) {
			return R.error("参数[id]错误");
		}
		
		// Only the exact text "禁用" disables the warehouse; any other value, such as "启用", sets it
		// to TRUE.
		if (status.equals("禁用")) {
			repository.setStatus(Constant.CommonStatus.FALSE.getStatus());
		}else{
			repository.setStatus(Constant.CommonStatus.TRUE.getStatus());
		}

		repositoryService.update(repository);
		
		return R.ok();
	}

	
	/**
	 * 删除仓库的信息
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("repository:delete")
	public R delete(@RequestBody Integer[] ids){
		// Removes every warehouse whose id appears in the array, in one call.
		repositoryService.deleteBatch(ids);
		
		return R.ok();
	}

}
