/*
 * Admin REST endpoints for affiliate records, each guarded by a Shiro permission of the form
 * affiliate:action, that hand every call to AffiliateService and wrap the result in R. The list
 * endpoint turns raw request parameters into a Query. It runs both the row query and the count
 * query against that one object, and packs them into PageUtils with the query's limit and page.
 * Save, update and delete return a bare success once the service call returns; an exception from
 * the service propagates out of the handler.
 */
package com.privenex.modules.affiliate.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.affiliate.entity.AffiliateEntity;
import com.privenex.modules.affiliate.service.AffiliateService;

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
@RequestMapping("affiliate")
public class AffiliateController {
	
	@Autowired
    private AffiliateService affiliateService;

	@RequestMapping("/list")
    @RequiresPermissions("affiliate:list")
    public R list(@RequestParam Map<String, Object> params){
        //查询列表数据
        Query query = new Query(params);

        // queryList and queryTotal receive the same Query, so the total counts rows under the same
        // filter that selected this page.
        List<AffiliateEntity> affiliateList = affiliateService.queryList(query);
        int total = affiliateService.queryTotal(query);
        
        PageUtils pageUtil = new PageUtils(affiliateList, total, query.getLimit(), query.getPage());
        
        return R.ok().put("page", pageUtil);
    }

	 @RequestMapping("/info/{id}")
	 @RequiresPermissions("affiliate:info")
	 public R info(@PathVariable("id") Integer id){
		 AffiliateEntity affiliate = affiliateService.queryObject(id);
		 
		 return R.ok().put("affiliate", affiliate);
	 }

    @RequestMapping("/save")
    @RequiresPermissions("affiliate:save")
    public R save(@RequestBody AffiliateEntity affiliate){
    	affiliateService.save(affiliate);
        return R.ok();
    }
    
    @RequestMapping("/update")
    @RequiresPermissions("affiliate:update")
    public R update(@RequestBody AffiliateEntity affiliate){
    	affiliateService.update(affiliate);
        return R.ok();
    }
    
    @RequestMapping("/delete")
    @RequiresPermissions("affiliate:delete")
    public R delete(@RequestBody Integer[] ids){
    	affiliateService.deleteBatch(ids);
        return R.ok();
    }
}
