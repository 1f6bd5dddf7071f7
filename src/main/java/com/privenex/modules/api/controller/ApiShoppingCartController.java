/*
 * Serves the logged-in user's shopping cart through two endpoints: a query that returns the cart
 * grouped by store, and a bulk save or update. Both endpoints first require a userId in the
 * request body that matches the id the authorization interceptor puts on the request. The query
 * loads cart rows as maps and collects product ids per store. It then looks up the user's
 * collection entries and any sales activities for those ids. Each row gets an isCollection count
 * and converted productSales, and each store's rows are wrapped with the store's id and name.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.utils.R;
import com.privenex.modules.activity.dto.ActivitySalesDTO;
import com.privenex.modules.activity.service.ActivitySalesService;
import com.privenex.modules.activity.vo.ActivitySalesVO;
import com.privenex.modules.api.interceptor.AuthorizationInterceptor;
import com.privenex.modules.api.service.BannerService;
import com.privenex.modules.productCollection.entity.ProductCollectionEntity;
import com.privenex.modules.productCollection.service.ProductCollectionService;
import com.privenex.modules.shoppingCart.service.ShoppingCartService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 购物车表
 *
 */
@RestController
@RequestMapping("api/shoppingCart")
public class ApiShoppingCartController {
	@Autowired
	ShoppingCartService shoppingCartService;
	@Autowired
    private BannerService bannerService;
    @Autowired
    private ActivitySalesService activitySalesService;
    @Autowired
    private ProductCollectionService productCollectionService;


	/**
	 * 查询用户购物车
	 */
	@PostMapping("/query")
	public R list(@RequestBody Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
		// 判断参数是否存在
		if (params.get("userId") == null) {
			return R.error("参数(userId)缺失！");
		}
		// The ids are compared as strings, so a body userId of 7 or "7" both match login id 7. A
		// mismatch stops the request before any cart data is read.
		if (!loginUserId.toString().equals(params.get("userId").toString())) {
			return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
		}
		List<Map<String, Object>> list = shoppingCartService.queryCartInfo(params);
		List<Map<String,Object>> mapList=new ArrayList<>();
		// Maps each store id to the product ids in the cart for that store. Rows missing goods or
		// storeId are left out, and a product listed twice is added twice.
		Map<Long,List<Long>> productIdsByStore=new HashMap<>();
		list.stream().filter(e->null!=e.get("goods")&&null!=e.get("storeId")).forEach(e->{
		    if(productIdsByStore.containsKey(Long.parseLong(e.get("storeId").toString()))){
		        List<Long> productIds=productIdsByStore.get(Long.parseLong(e.get("storeId").toString()));
		        productIds.add(Long.parseLong(e.get("goods").toString()));
            }else{
                List<Long> productIds=new ArrayList<>();
                productIds.add(Long.parseLong(e.get("goods").toString()));
                productIdsByStore.put(Long.parseLong(e.get("storeId").toString()),productIds);
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("userId",params.get("userId"));
        // Fetches all of this user's collection entries at once; each cart row is matched against
        // them below instead of querying per product.
        List<ProductCollectionEntity> productList = productCollectionService.queryList(map);
        List<Map> activityDTOs=activitySalesService.queryByProductIdsAndStoreIds(productIdsByStore);
        // Rows are grouped by storeId into a hash map, so the order of stores in the response does
        // not follow the order of the cart rows.
        list.stream().collect(Collectors.groupingBy(e->e.get("storeId"))).forEach((k,v)->{
			Map<String,Object> data=new HashMap<>();
			v.forEach(t->{
                // isCollection is the number of collection entries with the same product id
                // (compared as Integer) and the same store id (compared as String). For example,
                // goods "12" in store 3 counts entries with productId 12 and storeId "3".
                t.put("isCollection", productList.stream().filter(j->j.getProductId().equals(Integer.valueOf(t.get("goods").toString())) && j.getStoreId().equals(k.toString())).count());
                List<Map> dataMapList=activityDTOs.stream().filter(e->null!=e.get("productId")&&null!=e.get("storeId")&&e.get("storeId").toString().equals(k.toString())&&e.get("productId").toString().equals(t.get("goods").toString())).collect(Collectors.toList());
                // Only the first matching activity entry is used; its productSales list holds
                // ActivitySalesDTO objects, which are converted to VOs one by one. Rows with no
                // match get no productSales key.
                if(!dataMapList.isEmpty()){
                    List<ActivitySalesVO> salesVOS=new ArrayList<>();
                    for (Object object:(List)dataMapList.get(0).get("productSales")) {
                        salesVOS.add(activitySalesService.convertDTOToVO((ActivitySalesDTO)object));
                    }
                    t.put("productSales",salesVOS);
                }
            });
			// Each group holds at least one row, so the store name is taken from the first row.
			data.put("storeName",v.get(0).get("storeName"));
			data.put("storeId",k);
			data.put("list",v);
			mapList.add(data);
		});
		return R.ok().put("list",mapList);
	}
	
	/**
	 * 更新购物车数量
	 */
	@RequestMapping("/update")
	public R saveOrUpdate(@RequestBody Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
		// 判断参数是否存在
		if (params.get("userId") == null) {
			return R.error("参数(userId)缺失！");
		}
		if (!loginUserId.toString().equals(params.get("userId").toString())) {
			return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
		}
		// The whole params map, including userId, is passed to the service as received.
		shoppingCartService.saveOrUpdateList(params);
		return R.ok();
	}
}
