/*
 * Public AuthIgnore endpoints that serve banners and recommended products for a store. Banner
 * lookups pass a store code from the path straight to BannerService. The product endpoints check
 * the required body parameters and fetch rows as maps. They then pass the list and the request map
 * to two CommonConvertService conversions, group-buy display first and activity or flash-sale
 * price second, and return that same list. The paged variant wraps the body in a Query, uses it
 * for both the rows and the count, and returns PageUtils built from the query's limit and page.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.entity.BannerEntity;
import com.privenex.modules.api.service.BannerService;
import com.privenex.modules.api.service.CommonConvertService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api")
public class ApiBannerController {
	@Autowired
	private BannerService bannerService;
	@Autowired
	private CommonConvertService commonConvertService;

	 @AuthIgnore
	 @GetMapping("/find/banner/stoercode/{stoerCode}")
	 public R findBannerByStoerCode(@PathVariable("stoerCode") String stoerCode){
		List<BannerEntity> list = bannerService.findBannerByStoerCode(stoerCode);
		return R.ok().put("list", list);
	 }

	 @AuthIgnore
	 @GetMapping("/find/bannerMachine/stoerCode/{stoerCode}")
	 public R findBannerMachineByStoerCode(@PathVariable("stoerCode") String stoerCode){
		 List<BannerEntity> list = bannerService.findBannerMachineByStoerCode(stoerCode);
		 return R.ok().put("list", list);
	 }
	 
	 /**
	  * 
	  * <pre>描述:首页推荐商品
	  * 方法名:findProductHot </pre>
	  * @param params
	  * @return
	  */
	@AuthIgnore
	@PostMapping("/find/productHot")
	public R findProductHot(@RequestBody Map<String,Object> params){
		// Only storeId is checked here; the other keys in the map reach the service and both
		// conversions unchanged.
		if(params.get("storeId")==null){
			return R.error("参数(storeId)缺失！") ;
		}
		List<Map<String, Object>> list=bannerService.findProductHot(params);
		/**转换为参团/拼团的显示**/
		commonConvertService.convertToCollection(params, list);
		/**转换为活动价/限时抢购的销售价格**/
		commonConvertService.convertToActivitySales(params, list);
		return R.ok().put("data",list);
	}
	
	@AuthIgnore
	@PostMapping("/find/productHotByStoreId")
	public R findProductHotByStoreId(@RequestBody Map<String,Object> params){
		if(params.get("storeId")==null){
			return R.error("参数(storeId)缺失！") ;
		}
		// page and limit are checked before Query is built, so a request missing either one gets a
		// parameter error instead of reaching the query.
		if(params.get("page")==null){
			return R.error("参数(page)缺失！") ;
		}
		if(params.get("limit")==null){
			return R.error("参数(limit)缺失！") ;
		}
		Query query = new Query(params);
		List<Map<String, Object>> list=bannerService.findProductHotByStoreId(query);
		/**转换为参团/拼团的显示**/
		commonConvertService.convertToCollection(params, list);
		/**转换为活动价/限时抢购的销售价格**/
		commonConvertService.convertToActivitySales(params, list);
		
		// The count uses the same Query as the rows, so the total reflects the filter that
		// produced this page.
		int total = bannerService.findProductHotByStoreIdCount(query);
	    
	    PageUtils pageUtil = new PageUtils(list, total, query.getLimit(), query.getPage());
	        
		return R.ok().put("data",pageUtil);
	}

	@AuthIgnore
	@PostMapping("/find/productHot/details")
	public R findProductHotDetails(@RequestBody Map<String,Object> params){
		if(params.get("storeId")==null){
			return R.error("参数(storeId)缺失！") ;
		}
		List<Map<String, Object>> list=bannerService.findProductHotDetails(params);
		/**转换为参团/拼团的显示**/
		commonConvertService.convertToCollection(params, list);
		/**转换为活动价/限时抢购的销售价格**/
		commonConvertService.convertToActivitySales(params, list);
		return R.ok().put("data",list);
	}
	/**
	 * 
	 * <pre>描述:app展示轮播图
	 * 方法名:findBannerByApp </pre>
	 * @param params
	 * @return
	 */
	@AuthIgnore
	@GetMapping("/find/banner/app")
	public R findBannerByApp(@RequestParam Map<String, Object> params){
		// A single BannerEntity, looked up from the query-string parameters, is returned under
		// data.
		BannerEntity list=bannerService.findBannerEntity(params);
		
		return R.ok().put("data",list);
	}
}
