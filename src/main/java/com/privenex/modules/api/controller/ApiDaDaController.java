/*
 * Connects orders to the DaDa delivery service: a fee quote for a saved address, city and cancel
 * lookups, a status callback, and sending an order. The callback checks a signature built from
 * three sorted fields, lets DaDaService record the status, then maps the DaDa status to a local
 * order state and saves it. When the rider is on the way, it also sends a push message. Sending an
 * order requires that the logged-in user owns it.
 */
package com.privenex.modules.api.controller;

import com.alibaba.fastjson.JSONObject;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.R;
import com.privenex.modules.address.entity.DeliveryAddressEntity;
import com.privenex.modules.address.service.DeliveryAddressService;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.interceptor.AuthorizationInterceptor;
import com.privenex.modules.dada.config.DaDaConfig;
import com.privenex.modules.dada.config.DaDaConst;
import com.privenex.modules.dada.service.DaDaService;
import com.privenex.modules.jMessage.service.JPushService;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/dada")
public class ApiDaDaController {

    private static final Logger log = LoggerFactory.getLogger(ApiDaDaController.class);
    @Autowired
    private DaDaService daDaService;
    @Autowired
    private OrderFormService orderFormService;
    @Autowired
    private DeliveryAddressService deliveryAddressService;
    @Autowired
    private JPushService jPushService;


    /**
     * 数据信息请求价格
     *
     * @param params {code:'渠道代码',addressId:地址id}
     * @return data：价格信息
     */
    @AuthIgnore
    @RequestMapping("query/fee")
    public R queryFee(@RequestBody Map<String, Object> params) {

        // Presence is checked before Integer.valueOf, but a non-numeric addressId still throws
        // from the parse.
        if (ParamsUtils.isEmpty(params.get("addressId"))) {
            return R.error("参数【addressId】缺失");
        }

        if (ParamsUtils.isEmpty(params.get("code"))) {
            return R.error("参数【code】缺失");
        }

        DeliveryAddressEntity address = deliveryAddressService.queryObject(Integer.valueOf(params.get("addressId").toString()));

        if (null == address) {
            return R.error("地址信息错误");
        }
        String result = daDaService.queryFee(address, params.get("code").toString());

        // The service returns JSON text, and fastjson parses it so the response nests a structure
        // instead of an escaped string.
        return R.ok().put("data", JSONObject.parse(result));
    }


    /**
     * 城市查询
     *
     * @return data：城市包含城市
     */
    @AuthIgnore
    @RequestMapping("query/city")
    public R queryFee() {
        // This no-argument overload shares the Java name queryFee, but it is mapped to query/city
        // and returns city data.
        return R.ok().put("data", daDaService.queryCity());
    }


    /**
     * 取消配送
     */
    @AuthIgnore
    @RequestMapping("query/cancel")
    public R queryCancel() {
        return R.ok().put("data", daDaService.queryCancel());
    }

    /**
     * 状态回调
     *
     * @param params 订单相关信息
     */
    @AuthIgnore
    @RequestMapping("callback")
    public void callback(@RequestBody Map<String, Object> params) {
        // The method returns void, so rejected callbacks are only logged, and the caller gets an
        // empty response either way.
        log.info("达达订单回调参数明细：" + new Gson().toJson(params));
        System.out.println(params);
        if (null == params.get("order_id")) {
            log.info("达达订单回调【order_id】缺失");
            return;
        }
        // 达达回调签名：client_id、order_id、update_time 的值按字符串升序排列后连接，取 md5
        String[] signValues = {String.valueOf(params.get("client_id")), params.get("order_id").toString(), String.valueOf(params.get("update_time"))};
        Arrays.sort(signValues);
        // equals is called on the computed digest, so a missing signature just fails the
        // comparison.
        if (!DaDaConfig.encrypt(String.join("", signValues)).equals(params.get("signature"))) {
            log.info("达达订单回调签名错误");
            return;
        }
        // The delivery service records the callback before the local order state is worked out
        // below.
        daDaService.callbackUpdateOrderStatus(params);

        // A partial entity carries only the order number, the user and possibly a new state into
        // updateOrderState.
        OrderFormEntity of = new OrderFormEntity();
        of.setOrderNum(params.get("order_id").toString());
        OrderFormEntity order = orderFormService.findOrderFormEntityByOrderNum(java.util.Collections.singletonMap("orderNum", of.getOrderNum()));
        // The stored order's user is copied so the push message can be addressed; if the order is
        // not found, the user stays null.
        of.setUser(null == order ? null : order.getUser());
        // The three checks are independent. A status matching none of them leaves orderState
        // unset, and updateOrderState is still called. A missing or non-numeric order_status
        // throws here, after the service update has already run.
        if (Integer.parseInt(params.get("order_status").toString()) == DaDaConst.DaDaStatus.WAIT_PICK.getCode()) {
            of.setOrderState(OrderFormEnum.OrderStatus.TAKING.getCode());
        }
        if (Integer.parseInt(params.get("order_status").toString()) == DaDaConst.DaDaStatus.RUN.getCode()) {
            of.setOrderState(OrderFormEnum.OrderStatus.SONG.getCode());
            // The push is sent only for the running status, after the state is set, so the message
            // sees the SONG state.
            jPushService.onOrderUpdateMessage(of);
        }
        if (Integer.parseInt(params.get("order_status").toString()) == DaDaConst.DaDaStatus.FINISH.getCode()) {
            of.setOrderState(OrderFormEnum.OrderStatus.FINISH.getCode());
        }

        orderFormService.updateOrderState(of);
    }

    /**
     * 达达发送订单
     *
     * @param map {"orderNum":订单号}
     */
    @RequestMapping("add")
    public R add(@RequestBody Map<String, Object> map, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        OrderFormEntity orderFormEntity = orderFormService.findOrderFormEntityByOrderNum(map);
        // A missing order and an order owned by someone else give the same user-info error.
        if (null == orderFormEntity || !loginUserId.toString().equals(orderFormEntity.getUser())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        daDaService.sendOrder(orderFormEntity);
        return R.ok();
    }
}
