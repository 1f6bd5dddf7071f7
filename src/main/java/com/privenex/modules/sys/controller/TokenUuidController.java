/*
 * Exposes REST endpoints under tokenuuid to list, read, save, update and batch-delete token
 * records keyed by a String token. Each endpoint needs its own Shiro permission and passes
 * straight through to TokenUuidService. Unlike the sys controllers, it does not extend
 * AbstractController.
 */
package com.privenex.modules.sys.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.sys.entity.TokenUuidEntity;
import com.privenex.modules.sys.service.TokenUuidService;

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
@RequestMapping("tokenuuid")
public class TokenUuidController {
	@Autowired
	private TokenUuidService tokenUuidService;
	
	/**
	 * 列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("tokenuuid:list")
	public R list(@RequestParam Map<String, Object> params){
        //查询列表数据
        Query query = new Query(params);

		// The list and the count share one Query, so the page and the total follow the same
		// filters.
		List<TokenUuidEntity> tokenUuidList = tokenUuidService.queryList(query);
		int total = tokenUuidService.queryTotal(query);
		
		PageUtils pageUtil = new PageUtils(tokenUuidList, total, query.getLimit(), query.getPage());
		
		return R.ok().put("page", pageUtil);
	}
	

	/**
	 * 信息
	 */
	@RequestMapping("/info/{token}")
	@RequiresPermissions("tokenuuid:info")
	public R info(@PathVariable("token") String token){
		// The token in the URL path is the key; whatever queryObject returns is put under
		// "tokenUuid".
		TokenUuidEntity tokenUuid = tokenUuidService.queryObject(token);
		
		return R.ok().put("tokenUuid", tokenUuid);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("tokenuuid:save")
	public R save(@RequestBody TokenUuidEntity tokenUuid){
		// The body is saved as sent; no field is set here first.
		tokenUuidService.save(tokenUuid);
		
		return R.ok();
	}
	
	/**
	 * 修改
	 */
	@RequestMapping("/update")
	@RequiresPermissions("tokenuuid:update")
	public R update(@RequestBody TokenUuidEntity tokenUuid){
		// The whole body goes to update unchanged, so the client supplies the key and all the
		// values.
		tokenUuidService.update(tokenUuid);
		
		return R.ok();
	}
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("tokenuuid:delete")
	public R delete(@RequestBody String[] tokens){
		// The body is a JSON array of token strings, and all of them go to deleteBatch in one
		// call.
		tokenUuidService.deleteBatch(tokens);
		
		return R.ok();
	}
	
}
