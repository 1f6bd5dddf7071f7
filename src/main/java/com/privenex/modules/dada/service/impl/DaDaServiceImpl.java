/*
 * Talks to the delivery service over HTTP through DaDaConfig. Each remote call builds a parameter
 * map, wraps it with getMap, serialises it with toJson and posts it to host plus an endpoint path.
 * Local delivery orders live in DadaOrderDao: addOrder saves one, and sendOrder later reads it
 * back by order number and posts its fields, so the record must be saved before sending. City
 * codes come from matching a local organisation name against the remote city list.
 */
package com.privenex.modules.dada.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privenex.common.exception.RRException;
import com.privenex.modules.address.entity.DeliveryAddressEntity;
import com.privenex.modules.api.dao.DadaOrderDao;
import com.privenex.modules.api.entity.DadaOrderEntity;
import com.privenex.modules.api.util.Code;
import com.privenex.modules.dada.config.DaDaConfig;
import com.privenex.modules.dada.config.DaDaConst;
import com.privenex.modules.dada.service.DaDaService;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.sys.entity.SysChnOrgEntity;
import com.privenex.modules.sys.service.SysChnOrgService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DaDaServiceImpl implements DaDaService {

    @Autowired
    private DadaOrderDao dadaOrderDao;

    @Autowired
    private SysChnOrgService sysChnOrgService;

    @Autowired
    private OrderFormService orderFormService;

    @Override
    public Object queryCity() {
        // The empty map still passes through getMap, as in every call, and only the reply's result
        // field is returned.
        String res = DaDaConfig.sendPost(DaDaConfig.host + "/api/cityCode/list",
                DaDaConfig.toJson(DaDaConfig.getMap(new HashMap<>())));
        Map<String, Object> resMap = (Map) JSONObject.parse(res);
        return resMap.get("result");
    }

    @Override
    public Object queryCancel() {
        String res = DaDaConfig.sendPost(DaDaConfig.host + "/api/order/cancel/reasons",
                DaDaConfig.toJson(DaDaConfig.getMap(new HashMap<>())));
        Map<String, Object> resMap = (Map) JSONObject.parse(res);
        return resMap.get("result");
    }

    @Override
    public String queryFee(DeliveryAddressEntity address, String shop_no) {
        //测试数据
        Map<String, Object> map = new HashMap<>();
        map.put("cargo_price", "0.01");
        map.put("shop_no", "11047059");
        map.put("is_prepay", DaDaConst.IsPrepay.IS_FALSE.getCode());
        map.put("receiver_name", address.getName());
        map.put("receiver_address", address.getAddress());
        map.put("callback", DaDaConfig.callback);
        // origin_id comes from getOrderNum, a number that matches no existing order form. The raw
        // reply string is returned without its status being checked.
        map.put("origin_id", getOrderNum());
        map.put("receiver_phone", address.getPhone());
        map.put("receiver_lat", address.getReceiverLat());
        map.put("receiver_lng", address.getReceiverLng());

        map.put("city_code", address.getCityCode());

        return DaDaConfig.sendPost(DaDaConfig.host + "/api/order/queryDeliverFee",
                DaDaConfig.toJson(DaDaConfig.getMap(map)));
    }

    @Override
    public void sendOrder(OrderFormEntity orderFormEntity) {
        // If there is no order number or no saved delivery record, the method returns quietly, so
        // the caller cannot tell this case from a successful send.
        if (null == orderFormEntity.getOrderNum()) {
            return;
        }
        DadaOrderEntity dadaOrderEntity = queryByOrderNum(orderFormEntity.getOrderNum());
        if (null == dadaOrderEntity) {
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        // Every field comes from the stored record, so exactly what addOrder saved is what gets
        // posted.
        paramMap.put("origin_id", dadaOrderEntity.getOriginId());
        paramMap.put("city_code", dadaOrderEntity.getCityCode());
        paramMap.put("info", dadaOrderEntity.getInfo());
        paramMap.put("cargo_price", dadaOrderEntity.getCargoPrice());
        paramMap.put("is_prepay", dadaOrderEntity.getIsPrepay());
        paramMap.put("expected_fetch_time", dadaOrderEntity.getExpectedFetchTime());
        paramMap.put("receiver_name", dadaOrderEntity.getReceiverName());
        paramMap.put("receiver_address", dadaOrderEntity.getReceiverAddress());
        paramMap.put("receiver_phone", dadaOrderEntity.getReceiverPhone());
        paramMap.put("receiver_lat", dadaOrderEntity.getReceiverLat());
        paramMap.put("receiver_lng", dadaOrderEntity.getReceiverLng());
        paramMap.put("callback", dadaOrderEntity.getCallback());
        paramMap.put("shop_no", dadaOrderEntity.getShopNo());
        String res = DaDaConfig.sendPost(DaDaConfig.host + "/api/order/addOrder",
                DaDaConfig.toJson(DaDaConfig.getMap(paramMap)));
        // The reply is printed; a refused order throws, so the caller learns it was not sent.
        System.out.println(res);
        Map<String, Object> resMap = (Map) JSONObject.parse(res);
        // If the reply does not parse as JSON, resMap is null and the raw reply text goes into the
        // exception message.
        if (null == resMap || !"success".equals(resMap.get("status"))) {
            throw new RRException("达达发单失败:" + (null == resMap ? res : resMap.get("msg")));
        }

    }

    @Override
    public void cancel(String orderNum, String cancelReasonId, String cancelReason) {
        Map<String, Object> paramMap = new HashMap<>();
        // order_id takes the caller's order number as given. The reply is never read, so a refused
        // cancel raises nothing here.
        paramMap.put("order_id", orderNum);
        paramMap.put("cancel_reason_id", cancelReasonId);
        paramMap.put("cancel_reason", cancelReason);

        DaDaConfig.sendPost(DaDaConfig.host + "/api/order/formalCancel",
                DaDaConfig.toJson(DaDaConfig.getMap(paramMap)));
    }


    @Override
    public void callbackUpdateOrderStatus(Map<String, Object> params) {
        // The callback map goes to the DAO as received, with no checks on its keys or values.
        dadaOrderDao.callbackUpdateOrderStatus(params);
    }

    @Override
    public DadaOrderEntity queryByOrderNum(String orderNum) {
        return dadaOrderDao.queryByOrderNum(orderNum);
    }

    @Override
    public String queryShopNoByStoreId(String storeId) {
        //TODO 测试数据
        return "11047059";
    }

    @Override
    public void addOrder(DadaOrderEntity orderEntity) {
        dadaOrderDao.save(orderEntity);
    }

    @Override
    public String queryCityCodeByCity(String city) {
        // Returns null in two cases: no organisation matches the city, or no remote city name
        // matches.
        SysChnOrgEntity chnOrgEntity = sysChnOrgService.queryByYb(city);
        if (null == chnOrgEntity) {
            return null;
        }
        // The city list is fetched from the remote service on every call. toString turns the
        // result back into JSON text so that parseArray can read it.
        JSONArray jsonArray = JSONObject.parseArray(queryCity().toString());
        for (Object o : jsonArray) {
            Map<String, Object> resMap = (Map) o;
            // Entries without cityName are skipped. For example, an organisation name "ABCD" is
            // cut to "ABC", which must equal cityName exactly, and the match returns that entry's
            // cityCode.
            if (null != resMap.get("cityName")) {
                // 机构名去掉最后一个字后与达达城市名比较
                if (chnOrgEntity.getOrgname().substring(0, chnOrgEntity.getOrgname().length() - 1)
                        .equals(resMap.get("cityName").toString())) {
                    return resMap.get("cityCode").toString();
                }
            }
        }
        return null;
    }

    private String getOrderNum() {
        // Keeps drawing numbers from Code.createOrderFormNum until one has no order form with that
        // orderNum, then returns that number.
        while (true) {
            String orderNum = Code.createOrderFormNum();
            Map<String, Object> map = new HashMap<>();
            map.put("orderNum", orderNum);
            OrderFormEntity orderFormEntity = orderFormService.findOrderFormEntityByOrderNum(map);
            if (null == orderFormEntity) {
                return orderNum;
            }
            getOrderNum();
        }
    }
}
