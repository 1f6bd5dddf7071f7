/*
 * Serves unauthenticated store endpoints under /api/store, each taking a JSON body as a map and
 * wrapping its result in R. Missing required keys return R.error before any service call. The
 * location endpoints parse the caller's lat and lng, load stores, and attach a distance in metres
 * from getDistance to each store map. /query and /getStoreNearby also attach each store's sales
 * records and order the stores by distance. The remaining endpoints force an open status into the
 * filters or gather store information such as search keywords and the latest app version.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.ActivityEnum;
import com.privenex.common.enums.StoreHotSearchEnum;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.activity.service.ActivitySalesService;
import com.privenex.modules.activity.vo.ActivitySalesVO;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.appVersion.entity.AppVersionEntity;
import com.privenex.modules.appVersion.service.AppVersionService;
import com.privenex.modules.erp.service.ProductService;
import com.privenex.modules.store.entity.ActivityEntity;
import com.privenex.modules.store.entity.StoerEntity;
import com.privenex.modules.store.entity.StoreClassifyBannerEntity;
import com.privenex.modules.store.entity.StoreHotSearchEntity;
import com.privenex.modules.store.service.ActivityService;
import com.privenex.modules.store.service.StoerService;
import com.privenex.modules.store.service.StoreClassifyBannerService;
import com.privenex.modules.store.service.StoreHotSearchService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({"/api/store"})
public class ApiStoreController {
	
	@Autowired
	private StoerService stoerService;
	@Autowired
	private ActivityService activityService;
	@Autowired
	private StoreClassifyBannerService storeClassifyBannerService;
	@Autowired
	private StoreHotSearchService storeHotSearchService;
	@Autowired
	private ActivitySalesService activitySalesService;
	@Autowired
	private AppVersionService appVersionService;
	@Autowired
	private ProductService productService;

	/**
	 * {"page":1, "limit":20}
	 */
	@AuthIgnore
	@PostMapping({"/city"})
	public R city(@RequestBody Map<String, Object> params) {
		// Both paging keys are required because the result is paged through query.getLimit() and
		// query.getPage().
		if (params.get("page") == null) {
			return R.error("参数(page)缺失！");
		}
		if (params.get("limit") == null) {
			return R.error("参数(limit)缺失！");
		}
		Query query = new Query(params);
		// The page of rows and the total count for the same filter are fetched in separate calls,
		// and PageUtils combines them.
		List cityList = stoerService.city(query);
		int total = stoerService.cityTotal(query);
		PageUtils pageUtil = new PageUtils(cityList, total, query.getLimit(), query.getPage());
		return R.ok("查询成功！").put("data", pageUtil);
	}
	
	/**
	 * {"page":1, "limit":20, "lat":纬度, "lng":经度}
	 */
	@AuthIgnore
	@PostMapping({"/query"})
	public R query(@RequestBody Map<String, Object> params) {
		if (params.get("page") == null) {
			return R.error("参数(page)缺失！");
		}
		if (params.get("limit") == null) {
			return R.error("参数(limit)缺失！");
		}
		if (params.get("lat") == null) {
			return R.error("参数(lat)缺失！");
		}
		if (params.get("lng") == null) {
			return R.error("参数(lng)缺失！");
		}
		
		// Going through toString lets lat and lng arrive as JSON numbers or as strings; a
		// non-numeric value throws NumberFormatException.
		double pointLat = Double.valueOf(params.get("lat").toString()).doubleValue();
		double pointLng = Double.valueOf(params.get("lng").toString()).doubleValue();
		Query query = new Query(params);
		List<StoerEntity> storeList = stoerService.queryList(query);
		List<Map<String,Object>> dataList = new ArrayList<>();
		// The TreeMap orders the page by ascending distance in metres. Stores without coordinates
		// use key -1, so they sort ahead of every measured store; stores at one distance share a key.
		Map<Double,List<Map<String,Object>>> treeMap = new TreeMap<Double,List<Map<String,Object>>>();
		// Sales for every store on the page are fetched in one call and keyed by store id; a store
		// with no entry gets no "productSales" key.
		Map<Long, List<ActivitySalesVO>> salesByStoreId = activitySalesService.queryByStoreIdIn(storeList.stream().map(item -> item.getId()).collect(Collectors.toList()));
		for(StoerEntity store:storeList){
			Map<String,Object> map = new HashMap<>();
			map.put("store", store);
			if (salesByStoreId.get(store.getId()) != null) map.put("productSales", salesByStoreId.get(store.getId()));
			if(store.getLongitude() != null && store.getLatitude() != null){
				map.put("distance", getDistance(pointLng, pointLat,  store.getLongitude().floatValue(), store.getLatitude().floatValue()));
				// The distance is computed again with the same arguments, so the key equals the
				// stored "distance"; stores at an identical distance share one list in arrival
				// order.
				treeMap.computeIfAbsent(getDistance(pointLng, pointLat, store.getLongitude().floatValue(), store.getLatitude().floatValue()), k -> new ArrayList<>()).add(map);
			}else{
				map.put("distance", -1);
				treeMap.computeIfAbsent(-1d, k -> new ArrayList<>()).add(map);
			}
		}
		// TreeMap iterates keys in ascending order, so flattening the lists yields nearest first,
		// but only within the current page.
		treeMap.forEach((k,v) -> {
			dataList.addAll(v);
		});
		
		// The total counts every store that matches the filter, not just the rows on this page.
		int total = stoerService.queryTotal(query);
		PageUtils pageUtil = new PageUtils(dataList, total, query.getLimit(), query.getPage());
		return R.ok("查询成功！").put("data", pageUtil);
	}
	
	
	/**
	 * 查找出在纬度lat_i，经度lng_i范围内的门店
	 * @param params 含用户纬度 lat、经度 lng
	 */
	@AuthIgnore
    @PostMapping({"/getStoreNearby"})
    public R getStoreNearby(@RequestBody Map<String,Object> params) {
        if (params.get("lat")!=null&&params.get("lng")!=null) {
        	// The search box spans 10 degrees each way, e.g. lat 30 and lng 120 give latitudes 20
        	// to 40 and longitudes 110 to 130.
        	double lat_i = 10;//纬度范围
            double lng_i = 10;//经度范围
            double pointLat = Double.valueOf(params.get("lat").toString()).doubleValue();
    		double pointLng = Double.valueOf(params.get("lng").toString()).doubleValue();
            double latLeft = Double.valueOf(params.get("lat").toString()) - lat_i;
            double latRight = Double.valueOf(params.get("lat").toString()) + lat_i;
            double lngLeft = Double.valueOf(params.get("lng").toString()) - lng_i;
            double lngRight = Double.valueOf(params.get("lng").toString()) + lng_i;
            Map<String,Object> queryMap = new HashMap<>();
            queryMap.put("latLeft", latLeft);
            queryMap.put("latRight", latRight);
            queryMap.put("lngLeft", lngLeft);
            queryMap.put("lngRight", lngRight);
            
		    // The box is filtered by the service; the exact distance is then computed here only
		    // for the stores it returns.
		    List<StoerEntity> storeList = stoerService.getStoreNearby(queryMap);
		    List<Map<String,Object>> dataList = new ArrayList<>();
		    Map<Double,List<Map<String,Object>>> treeMap = new TreeMap<Double,List<Map<String,Object>>>();
			Map<Long, List<ActivitySalesVO>> salesByStoreId = activitySalesService.queryByStoreIdIn(storeList.stream().map(item -> item.getId()).collect(Collectors.toList()));
		    for (StoerEntity store : storeList) {
		    	Map<String,Object> map = new HashMap<>();
		    	map.put("store", store);
		    	if (salesByStoreId.get(store.getId()) != null) map.put("productSales", salesByStoreId.get(store.getId()));
		    	if(store.getLongitude() != null && store.getLatitude() != null){
		    		// Computed once and reused both as the response value and as the sort key.
		    		Double distance = getDistance(pointLng, pointLat,  store.getLongitude().floatValue(), store.getLatitude().floatValue());
		    		map.put("distance",distance);
					treeMap.computeIfAbsent(distance, k -> new ArrayList<>()).add(map);
		    	}else{
		    		map.put("distance", -1);
		    		treeMap.computeIfAbsent(-1d, k -> new ArrayList<>()).add(map);
		    	}
			}
			treeMap.forEach((k,v) -> {
				dataList.addAll(v);
			});
            // "size" is the number of stores found, each of them listed in dataList.
            return R.ok().put("data", dataList).put("size", storeList.size());
        } else {
            return R.error("参数缺失！");
        }
    }
	
	
	
	
	/**
	 * 查询所有门店
	 * @param params 含用户纬度 lat、经度 lng
	 */
	@AuthIgnore
    @PostMapping({"/getStoreAll"})
    public R getStore(@RequestBody Map<String,Object> params) {
        if (params.get("lat")!=null&&params.get("lng")!=null) {
            
            double pointLat = Double.valueOf(params.get("lat").toString()).doubleValue();
    		double pointLng = Double.valueOf(params.get("lng").toString()).doubleValue();
    		// Unlike /query, the list is neither paged here nor reordered by distance; stores keep
    		// the order the service returns.
    		Query query = new Query(params);
    		List<StoerEntity> storeList = stoerService.queryList(query);
    		List<Map<String,Object>> dataList = new ArrayList<>();
    		for(StoerEntity store:storeList){
    			Map<String,Object> map = new HashMap<>();
    			map.put("store", store);
    			if(store.getLongitude() != null && store.getLatitude() != null){
    				map.put("distance", getDistance(pointLng, pointLat,  store.getLongitude().floatValue(), store.getLatitude().floatValue()));
    			}else{
    				map.put("distance", -1);
    			}
    			dataList.add(map);
    		}
		    
            return R.ok().put("stores", dataList).put("size", storeList.size());
        } else {
            return R.error("参数缺失！");
        }
    }
    
    
    
    //根据两点间的经纬度计算距离
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double lat1 = (Math.PI / 180) * latitude1;
        double lat2 = (Math.PI / 180) * latitude2;
        double lon1 = (Math.PI / 180) * longitude1;
        double lon2 = (Math.PI / 180) * longitude2;
        //地球半径
        double R = 6371;
        //两点间距离 km，如果想要米的话，结果*1000就可以了
        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R;

        return d * 1000;
    }
    
	
	@AuthIgnore
    @PostMapping({"/getStore/city"})
    public R getStoreByCity(@RequestBody Map<String,Object> params) {
	    // The city is checked before the coordinates; a missing city or a missing coordinate
	    // returns the same message.
	    if(params.get("city") == null){
		    return R.error("参数缺失！");
        }
	
        if (params.get("lat")!=null&&params.get("lng")!=null) {
            
            double pointLat = Double.valueOf(params.get("lat").toString()).doubleValue();
    		double pointLng = Double.valueOf(params.get("lng").toString()).doubleValue();
    		// The whole request map, including lat and lng, is passed as the filter.
    		List<StoerEntity> list = stoerService.findStoerEntityByCity(params);
    		List<Map<String,Object>> dataList = new ArrayList<>();
    		for(StoerEntity store:list){
    			Map<String,Object> map = new HashMap<>();
    			map.put("store", store);
    			if(store.getLongitude() != null && store.getLatitude() != null){
    				map.put("distance", getDistance(pointLng, pointLat,  store.getLongitude().floatValue(), store.getLatitude().floatValue()));
    			}else{
    				map.put("distance", -1);
    			}
    			dataList.add(map);
    		}
		    
            return R.ok().put("stores", dataList);
        } else {
            return R.error("参数缺失！");
        }
    }
	
	
	@AuthIgnore
	@RequestMapping({"/queryActivity/store"})
	public R queryActivityByStore(@RequestBody Map<String, Object> params) {
		if (null == params.get("storeId")) {
			return R.error("参数缺失");
		}
		// Overwrites any client-supplied status, so only activities with the open status are
		// returned.
		params.put("status", ActivityEnum.status.OPEN.getStatus());
		List<ActivityEntity> list = activityService.queryActivityByStore(params);
		// Grouping by activity code turns the list into an object keyed by code, each value
		// holding that code's activities in service order.
		return R.ok().put("data", list.stream().collect(Collectors.groupingBy(ActivityEntity::getActivityCode)));
	}

	
	@AuthIgnore
	@RequestMapping({"/queryClassifyBanner/store"})
	public R queryClassifyBannerByStore(@RequestBody Map<String, Object> params) {
		if (null == params.get("storeId")) {
			return R.error("参数【storeId】缺失");
		}
		if (null == params.get("classifyId")) {
			return R.error("参数【classifyId】缺失");
		}
		// As with activities, the open status is forced and replaces any status the client sent.
		params.put("status", ActivityEnum.status.OPEN.getStatus());
		List<StoreClassifyBannerEntity> list = storeClassifyBannerService.queryClassifyBannerByStore(params);
		return R.ok().put("list", list);
	}
	
	
	@AuthIgnore
	@RequestMapping({"/queryHotSearch/store"})
	public R queryHotSearchByStore(@RequestBody Map<String, Object> params) {
		if (null == params.get("storeId")) {
			return R.error("参数【storeId】缺失");
		}
		// The open status comes from StoreHotSearchEnum rather than ActivityEnum.
		params.put("status", StoreHotSearchEnum.status.OPEN.getStatus());
		List<StoreHotSearchEntity> list = storeHotSearchService.queryList(params);
		return R.ok().put("list", list);
	}

	@AuthIgnore
	@RequestMapping({"query/info/store"})
	public R queryInfoByStore(@RequestBody Map<String, Object> params){
		Map<String,Object> data = new HashMap<>();
		// 获取app最新版本
		AppVersionEntity appVersion = appVersionService.queryAppDownload();
		data.put("appVersion", appVersion);

		// Without a non-empty storeId the response holds only appVersion.
		if(ParamsUtils.notEmpty(params.get("storeId"))){
			// 获取商品关键词
			Set<String> search = new HashSet<>();
			// Each product row adds its name, three labels and search_key when they are non-null
			// and non-empty; the HashSet drops duplicates and keeps no order.
			productService.queryByStore(params).forEach(e->{
				if(null != e.get("name") && !"".equals(e.get("name"))) {
					search.add(e.get("name").toString());
				}
				if(null != e.get("label1") && !"".equals(e.get("label1"))) {
					search.add(e.get("label1").toString());
				}
				if(null != e.get("label2") && !"".equals(e.get("label2"))) {
					search.add(e.get("label2").toString());
				}
				if(null != e.get("label3") && !"".equals(e.get("label3"))) {
					search.add(e.get("label3").toString());
				}
				if(null != e.get("search_key") && !"".equals(e.get("search_key"))) {
					search.add(e.get("search_key").toString());
				}
				// storeName is taken from the first product row; if the store has no rows,
				// "search" is an empty set and storeName is absent.
				if(!data.containsKey("storeName")){
					data.put("storeName",e.get("storeName"));
				}
			});
			data.put("search",search);
		}
		return R.ok().put("data",data);
	}
}
