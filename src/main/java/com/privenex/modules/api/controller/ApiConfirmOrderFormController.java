/*
 * Builds the data a client needs before placing an order: activity discounts, store stock and, for
 * a known user, ding dou, coupons and balance. The logged-in confirm endpoint first requires the
 * body's userId to equal the login id set by the interceptor, while confirm/notLogin returns only
 * discounts and stock. The reserve endpoint rebuilds a product list from an existing order found
 * by pickup code and writes it into the request map as productMapList, then makes the same service
 * calls as confirm. The services receive the raw request map, so the keys storeId, productMapList
 * and userId are the contract shared with them.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.utils.R;
import com.privenex.modules.activity.dto.ActivitySalesOrderConfirmInfoDTO;
import com.privenex.modules.activity.service.ActivitySalesService;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.interceptor.AuthorizationInterceptor;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.coupon.service.UserCouponService;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;
import com.privenex.modules.orderForm.service.OrderFormInfoService;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.store.service.StoerService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 确认下单相关
 *
 */
@RestController
@RequestMapping("api/confirm/orderForm")
public class ApiConfirmOrderFormController {
    /**
     * Spring injects these services; the controller keeps no other state between requests.
     */
    @Autowired
    private ActivitySalesService activitySalesService;
    @Autowired
    private UserCouponService userCouponService;
    @Autowired
    private UserService userService;
    @Autowired
    private OrderFormService orderFormService;
    @Autowired
    private OrderFormInfoService orderFormInfoService;
    @Autowired
    private StoerService stoerService;

    /**
     * 订单确认接口
     *
     * @param map {userId:用户id,storeId:门店ID,productMapList:[{productId:商品id,num:商品数量}]}
     */
    @RequestMapping("confirm")
    public R confirmOrderForm(@RequestBody Map<String, Object> map, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        if (map.get("userId") == null) {
            return R.error("参数【userId】缺失！");
        }
        // Both sides are compared as strings, so a JSON number 42 and a string "42" both match a
        // login id of 42.
        if (!loginUserId.toString().equals(map.get("userId").toString())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        if (map.get("storeId") == null) {
            return R.error("参数【storeId】缺失！");
        }
        if (map.get("productMapList") == null) {
            return R.error("参数【productMapList】缺失！");
        }
        Map<String, Object> data = new HashMap<>();
        // The sales-eligible product list is computed once and handed to both the discount query
        // and the coupon query, so both work from the same eligibility result.
        List<ActivitySalesOrderConfirmInfoDTO> list = activitySalesService.queryProductListEnableSales(map);
        // 活动满折信息
        data.put("activitySales", activitySalesService.queryByProductMapListAndStoreId(map, list));
        // 库存
        data.put("productListStock", stoerService.queryProductStockByStoreAndProductIds(map));
        // The user is loaded only after the discount and stock queries, so a missing user throws
        // those results away and returns an error. Long.parseLong cannot fail here, because the
        // earlier check made this string equal the login id's digits.
        UserEntity userEntity = userService.queryObject(Long.parseLong(map.get("userId").toString()));
        if (userEntity == null) {
            return R.error("用户信息不存在");
        }
        // 查询用户丁豆
        data.put("dingDou", userEntity.getDingDou());
        // 订单可选优惠券
        data.put("couponList", userCouponService.queryByProductMapList(map, list));
        // 比例
        data.put("dingDouRule", "100丁豆可抵扣1元,消费满十元即可返豆");
        // 用户赠送钱
        data.put("balance", userEntity.getBalance());
        return R.ok().put("data", data);
    }

    /**
     * 订单确认接口
     *
     * @param map {storeId:门店ID,productMapList:[{productId:商品id,num:商品数量}]}
     */
    @AuthIgnore
    @RequestMapping("confirm/notLogin")
    public R confirmOrderFormNotLogin(@RequestBody Map<String, Object> map) {
        // No user is involved, so the one-argument discount overload is used without an
        // eligibility list, and no coupon or balance data is returned.
        if (map.get("storeId") == null) {
            return R.error("参数【storeId】缺失！");
        }
        if (map.get("productMapList") == null) {
            return R.error("参数【productMapList】缺失！");
        }
        Map<String, Object> data = new HashMap<>();
        // 活动满折信息
        data.put("activitySales", activitySalesService.queryByProductMapListAndStoreId(map));
        // 库存
        data.put("productListStock", stoerService.queryProductStockByStoreAndProductIds(map));
        return R.ok().put("data", data);
    }

    /**
     * 再来一单专用接口
     *
     * @param params {userId:用户ID,getCode:取货码,storeId:门店ID}
     */
    @AuthIgnore
    @RequestMapping("reserve")
    public R reserveOrderForm(@RequestBody Map<String, Object> params) {
        // The checks run in order: pickup code, order lookup, CREATE state, storeId presence,
        // store match, then owner match. A missing storeId is only reported once the order has
        // been found.
        if (null == params.get("getCode")) {
            return R.error("参数【getCode】缺失");
        }
        OrderFormEntity formEntity = orderFormService.findOrderFormEntityByGetCode(params);
        if (null == formEntity) {
            return R.error("订单不存在");
        }
        // Only orders still in the CREATE state can be placed again.
        if (!OrderFormEnum.OrderStatus.CREATE.getCode().equals(formEntity.getOrderState())) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_STATUS_ERROR.getMsg());
        }
        if (params.get("storeId") == null) {
            return R.error("参数【storeId】缺失！");
        }
        // The request's storeId is turned into a string and compared with equals against the
        // order's store id.
        if (!params.get("storeId").toString().equals(formEntity.getStoreId())) {
            return R.error("请到指定门店下操作！");
        }
        // userId is optional here; when it is given, it must equal the order's user as a string,
        // and when it is absent, the user-specific fields below are skipped.
        if (null != params.get("userId") && !params.get("userId").toString().equals(formEntity.getUser())) {
            return R.error(OrderFormEnum.OrderMsg.USER_ORDER_INFO_ERROR.getMsg());
        }
        // Order lines are fetched by the order number, so an order with no lines ends here with an
        // error.
        List<OrderFormInfoEntity> formInfoEntityList = orderFormInfoService.queryByFormId(formEntity.getOrderNum());
        if (formInfoEntityList.isEmpty()) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_PRODUCT_ERROR.getMsg());
        }
        Map<String, Object> data = new HashMap<>();
        List<Map> productMapList = new ArrayList<>();
        List<Integer> productIds = new ArrayList<>();
        // Each order line becomes a {productId, num} entry for productMapList, and its id is also
        // collected for the store lookup.
        formInfoEntityList.forEach(e -> {
            Map<String, Object> map = new HashMap<>();
            map.put("productId", e.getProductId());
            map.put("num", e.getProductNum());
            productMapList.add(map);
            productIds.add(e.getProductId());
        });
        // For example, ids 3 and 7 become "3,7". The data map is borrowed here as query parameters
        // and is cleared before it is used for the response.
        data.put("productIds", StringUtils.join(productIds, ","));
        data.put("storeId", params.get("storeId"));
        List<Map> mapList = stoerService.queryByStoreAndProductIds(data);
        List<Map> productList = new ArrayList<>();
        mapList.forEach(e -> {
            // Store rows without goods or price_new are dropped, so productList can be shorter
            // than the order's lines.
            if (null != e.get("goods") && null != e.get("price_new")) {
                Map<String, Object> map = new HashMap<>();
                map.put("goods", e.get("goods"));
                for (OrderFormInfoEntity formInfoEntity : formInfoEntityList) {
                    // A store row is matched to the first order line with the same product id.
                    // price_total is price_new times the ordered quantity, e.g. 2.50 × 3 = 7.50. A
                    // row with no matching line keeps only goods and productName.
                    if (formInfoEntity.getProductId().equals(Integer.valueOf(e.get("goods").toString()))) {
                        map.put("num", formInfoEntity.getProductNum());
                        map.put("price_new", e.get("price_new"));
                        map.put("price_total", new BigDecimal(e.get("price_new").toString()).multiply(new BigDecimal(formInfoEntity.getProductNum())));
                        map.put("img", e.get("img"));
                        break;
                    }
                }
                map.put("productName", e.get("name"));
                productList.add(map);
            }
        });

        // Writing the rebuilt list into params lets the discount, stock and coupon services read
        // this request the same way as a confirm request.
        params.put("productMapList", JSONArray.fromObject(productMapList));
        // Removes productIds and storeId, so only response fields remain in data.
        data.clear();
        List<ActivitySalesOrderConfirmInfoDTO> list = activitySalesService.queryProductListEnableSales(params);
        // 活动满折信息
        data.put("activitySales", activitySalesService.queryByProductMapListAndStoreId(params, list));

        data.put("productList", productList);

        // 库存
        data.put("productListStock", stoerService.queryProductStockByStoreAndProductIds(params));
        if (null != params.get("userId")) {
            UserEntity userEntity = userService.queryObject(Long.parseLong(params.get("userId").toString()));
            if (userEntity == null) {
                return R.error("用户信息不存在");
            }
            // 查询用户丁豆
            data.put("dingDou", userEntity.getDingDou());
            // 订单可选优惠券
            data.put("couponList", userCouponService.queryByProductMapList(params, list));
            // 比例
            data.put("dingDouRule", "100丁豆可抵扣1元,消费满十元即可返豆");
            // 用户赠送钱
            data.put("balance", userEntity.getBalance());
        }

        return R.ok().put("data", data);
    }
}
