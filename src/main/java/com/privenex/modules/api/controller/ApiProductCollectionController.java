/*
 * Lists, adds and removes a user's product favourites. Every handler checks that the body's userId
 * matches the request attribute named by AuthorizationInterceptor.LOGIN_USER_KEY before doing
 * anything else. Add and delete look up existing rows for the same user, store and product. They
 * then decide inside a block synchronized on the controller, so on this instance the lookup and
 * the write are not interleaved with another request.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.activity.service.ActivitySalesService;
import com.privenex.modules.api.interceptor.AuthorizationInterceptor;
import com.privenex.modules.productCollection.entity.ProductCollectionEntity;
import com.privenex.modules.productCollection.service.ProductCollectionService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/collection")
public class ApiProductCollectionController {
    @Autowired
    ProductCollectionService productCollectionService;
    @Autowired
    private ActivitySalesService activitySalesService;

    /**
     * 查询用户的收藏列表
     */

    @PostMapping("/list")
    public R list(@RequestBody Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        if (params.get("userId") == null) {
            return R.error("参数(userId)缺失！");
        }
        // Both ids are compared as strings, so a body userId of 42 or "42" matches login user 42,
        // while "042" does not.
        if (!loginUserId.toString().equals(params.get("userId").toString())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        if (params.get("page") == null) {
            return R.error("参数(page)缺失！");
        }
        if (params.get("limit") == null) {
            return R.error("参数(limit)缺失！");
        }
        // Sorting is fixed to creat_time descending, replacing any sidx or order the client sent,
        // so the newest favourites come first.
        params.put("sidx", "creat_time");
        params.put("order", "DESC");
        Query query = new Query(params);
        List<Map<String, Object>> dataList = productCollectionService.queryByUser(query);
        int total = productCollectionService.queryTotal(query);
        // The page rows and the total come from the same Query, and limit and page are read back
        // from it for the page wrapper.
        PageUtils pageUtil = new PageUtils(dataList, total, query.getLimit(), query.getPage());
        return R.ok().put("data", pageUtil);
    }

    /**
     * 添加商品收藏
     */
    @PostMapping("/add")
    public R add(@RequestBody Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        ProductCollectionEntity productCollection = new ProductCollectionEntity();
        if (params.get("userId") != null) {
            // userId is parsed with Integer.valueOf before the login check, so a non-numeric value
            // raises NumberFormatException instead of returning an error result.
            productCollection.setUserId(Integer.valueOf(params.get("userId").toString()));
        } else {
            return R.error("参数(userId)缺失！");
        }
        if (!loginUserId.toString().equals(params.get("userId").toString())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        if (params.get("storeId") != null) {
            productCollection.setStoreId(params.get("storeId").toString());
        } else {
            return R.error("参数(storeId)缺失！");
        }
        if (params.get("productId") != null) {
            productCollection.setProductId(Integer.valueOf(params.get("productId").toString()));
        } else {
            return R.error("参数(productId)缺失！");
        }
        // The lookup key repeats the three ids with the same types set on the entity: userId and
        // productId as Integers, storeId as a String.
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("userId", Integer.valueOf(params.get("userId").toString()));
        queryMap.put("storeId", params.get("storeId").toString());
        queryMap.put("productId", Integer.valueOf(params.get("productId").toString()));
        // Only a single match counts as already saved. Any other count, including zero, leads to a
        // new row stamped with the current time.
        synchronized (this) {
            List<ProductCollectionEntity> queryList = productCollectionService.queryList(queryMap);
            if (queryList != null && queryList.size() == 1)//存在多个收藏集合时 排除 大于1 的
            {
                return R.error("已经收藏过！");
            } else {
                productCollection.setCreatTime(new Date());
                productCollectionService.save(productCollection);
                return R.ok("收藏成功！");
            }
        }
    }

    /**
     * 删除商品收藏
     */
    @PostMapping("/delete")
    public R delete(@RequestBody Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        if (ParamsUtils.isEmpty(params.get("userId"))) {
            return R.error("参数(userId)缺失！");
        }
        if (!loginUserId.toString().equals(params.get("userId").toString())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        if (ParamsUtils.isEmpty(params.get("storeId"))) {
            return R.error("参数(storeId)缺失！");
        }
        if (ParamsUtils.isEmpty(params.get("productId"))) {
            return R.error("参数(productId)缺失！");
        }
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("userId", Integer.valueOf(params.get("userId").toString()));
        queryMap.put("storeId", params.get("storeId").toString());
        queryMap.put("productId", Integer.valueOf(params.get("productId").toString()));
        // A match is deleted by its id only when exactly one row is found. Zero or several matches
        // end in the error result, and nothing is removed.
        synchronized (this) {
            List<ProductCollectionEntity> queryList = productCollectionService.queryList(queryMap);
            if (queryList != null && queryList.size() == 1)//存在多个收藏集合时 排除 大于1 的
            {
                productCollectionService.delete(queryList.get(0).getId());
                return R.ok("取消收藏成功！");
            } else {
                return R.error("取消收藏异常[暂无收藏该商品，或收藏次数过多]！");
            }
        }
    }

}
