/*
 * Exposes a user's delivery addresses over HTTP: add, update, list (plain and default-first),
 * delete, set default and fetch the default. Each handler reads a loose parameter map, checks the
 * required keys in a fixed order and returns an R error at the first one missing, then builds an
 * entity and hands it to DeliveryAddressService. DaDaService turns a city id into a city code, and
 * an address whose city yields no code is refused. add and update are synchronized methods and
 * delete locks the same controller instance, so these three never overlap within one controller
 * object.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.R;
import com.privenex.modules.address.entity.DeliveryAddressEntity;
import com.privenex.modules.address.service.DeliveryAddressService;
import com.privenex.modules.dada.service.DaDaService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户收货地址
 */
@RestController
@RequestMapping("api/address")
public class ApiDeliveryAddressController {

    /**
     * Source of every address read and write here: repeat, queryList, queryObject, save, update
     * and delete.
     */
    @Autowired
    DeliveryAddressService deliveryAddressService;

    /**
     * Used only to map a city id to a city code; a null result means the city is rejected.
     */
    @Autowired
    private DaDaService daDaService;


    /**
     * 添加用户收货地址信息
     *
     * @param params 获取地址参数(用户ID，收货地址，楼栋号，所属省id，所属市id，所属区县id，收货人手机号，收货人姓名)
     * @return 成功，添加成功
     */
    @PostMapping("/add")
    public synchronized R add(@RequestBody Map<String, Object> params) {
        // Fields are filled as each key passes its check; if a later key is missing, the
        // half-built entity is dropped and nothing is saved.
        DeliveryAddressEntity deliveryAddress = new DeliveryAddressEntity();
        if (params.get("userId") != null) {
            // Integer.valueOf on the string form throws NumberFormatException for a non-numeric
            // value such as "abc"; it is not caught here.
            deliveryAddress.setUserId(Integer.valueOf(params.get("userId").toString()));
        } else {
            return R.error("参数(userId)缺失！");
        }
        if (params.get("address") != null) {
            deliveryAddress.setAddress(params.get("address").toString());
        } else {
            return R.error("参数(address)缺失！");
        }
        if (params.get("building") != null) {
            deliveryAddress.setBuilding(params.get("building").toString());
        } else {
            return R.error("参数(building)缺失！");
        }
        //判断该用户此次输入的地址信息是否重复，不重复继续执行，重复则返回错误
        if (!deliveryAddressService.repeat(params)) {
            return R.error("用户收货地址信息重复");
        }

        // In add, province, city and county are all required, unlike in update where they are
        // optional.
        if (params.get("province") != null) {
            deliveryAddress.setProvince(Integer.valueOf(params.get("province").toString()));
        } else {
            return R.error("参数(province)缺失！");
        }
        if (params.get("city") != null) {
            deliveryAddress.setCity(Integer.valueOf(params.get("city").toString()));
        } else {
            return R.error("参数(city)缺失！");
        }
        if (params.get("county") != null) {
            deliveryAddress.setCounty(Integer.valueOf(params.get("county").toString()));
        } else {
            return R.error("参数(county)缺失！");
        }
        if (params.get("phone") != null) {
            deliveryAddress.setPhone(params.get("phone").toString());
        } else {
            return R.error("参数(phone)缺失！");
        }
        if (params.get("name") != null) {
            deliveryAddress.setName(params.get("name").toString());
        } else {
            return R.error("参数(name)缺失！");
        }

        if (params.get("receiverLat") != null){
            // Coordinates go through Double.valueOf, so "31.2" parses but an empty or non-numeric
            // string throws.
            deliveryAddress.setReceiverLat(Double.valueOf(params.get("receiverLat").toString()));
        }else {
            return R.error("参数(receiverLat)缺失！");
        }
        if (params.get("receiverLng") != null){
            deliveryAddress.setReceiverLng(Double.valueOf(params.get("receiverLng").toString()));
        }else {
            return R.error("参数(receiverLng)缺失！");
        }


        // 判断省、市、区名
        if (ParamsUtils.notEmpty(params.get("provinceName"))) {
            // The three names are optional; a null or empty value leaves the name unset rather
            // than failing the request.
            deliveryAddress.setProvinceName(params.get("provinceName").toString());
        }
        if (ParamsUtils.notEmpty(params.get("cityName"))) {
            deliveryAddress.setCityName(params.get("cityName").toString());

        }
        if (ParamsUtils.notEmpty(params.get("countyName"))) {
            deliveryAddress.setCountyName(params.get("countyName").toString());
        }


        // 添加的用户收货地址默认不为用户常用地址
        deliveryAddress.setIsDefaults(0);
        // city is known to be non-null here because it was required above; the lookup runs last,
        // so an unsupported city leaves nothing saved.
        String cityCode = daDaService.queryCityCodeByCity(params.get("city").toString());
        if (null == cityCode) {
            return R.error("当前城市暂不支持外卖订单");
        }
        // 保存数据到数据库
        deliveryAddress.setCityCode(cityCode);
        // Save happens only after every check and the city-code lookup have passed.
        deliveryAddressService.save(deliveryAddress);
        return R.ok("添加成功！");
    }

    /**
     * 修改用户收货地址信息
     *
     * @param params 传递地址参数(用户的收货地址,楼栋号,所属省,所属市,所属区/县,收货人手机号,收货人姓名)
     * @return 成功，修改成功
     */
    @PostMapping("/update")
    public synchronized R update(@RequestBody Map<String, Object> params) {
        // Here id and userId are both required, because the row is later matched against that pair
        // before it is updated.
        DeliveryAddressEntity deliveryAddress = new DeliveryAddressEntity();
        if (params.get("id") != null) {
            deliveryAddress.setId(Integer.valueOf(params.get("id").toString()));
        } else {
            return R.error("参数(id)缺失！");
        }
        if (params.get("userId") != null) {
            deliveryAddress.setUserId(Integer.valueOf(params.get("userId").toString()));
        } else {
            return R.error("参数(userId)缺失！");
        }
        if (params.get("address") != null) {
            deliveryAddress.setAddress(params.get("address").toString());
        } else {
            return R.error("参数(address)缺失！");
        }
        if (params.get("building") != null) {
            deliveryAddress.setBuilding(params.get("building").toString());
        } else {
            return R.error("参数(building)缺失！");
        }

        //判断该用户此次输入的地址信息是否重复，不重复继续执行，重复则返回错误
        if (!deliveryAddressService.repeat(params)) {
            return R.error("用户收货地址信息重复");
        }

        // These keys are optional in update; an absent one leaves that field null on the entity
        // passed to the service.
        if (params.get("province") != null) {
            deliveryAddress.setProvince(Integer.valueOf(params.get("province").toString()));
        }
        if (params.get("city") != null) {
            deliveryAddress.setCity(Integer.valueOf(params.get("city").toString()));
        }
        if (params.get("county") != null) {
            deliveryAddress.setCounty(Integer.valueOf(params.get("county").toString()));
        }
        if (params.get("phone") != null) {
            deliveryAddress.setPhone(params.get("phone").toString());
        }
        if (params.get("name") != null) {
            deliveryAddress.setName(params.get("name").toString());
        }
        if (params.get("isDefaults") != null) {
            // Unlike add, update lets the client set isDefaults directly.
            deliveryAddress.setIsDefaults(Integer.valueOf(params.get("isDefaults").toString()));
        }

        if (params.get("receiverLat") != null){
            deliveryAddress.setReceiverLat(Double.valueOf(params.get("receiverLat").toString()));
        }else {
            return R.error("参数(receiverLat)缺失！");
        }
        if (params.get("receiverLng") != null){
            deliveryAddress.setReceiverLng(Double.valueOf(params.get("receiverLng").toString()));
        }else {
            return R.error("参数(receiverLng)缺失！");
        }


        // 判断省、市、区名
        if (ParamsUtils.notEmpty(params.get("provinceName"))) {
            deliveryAddress.setProvinceName(params.get("provinceName").toString());
        }
        if (ParamsUtils.notEmpty(params.get("cityName"))) {
            deliveryAddress.setCityName(params.get("cityName").toString());

        }
        if (ParamsUtils.notEmpty(params.get("countyName"))) {
            deliveryAddress.setCountyName(params.get("countyName").toString());
        }

        // 未改城市时城市编码不变
        String cityCode = null;
        // Only a supplied city is looked up; an unsupported one aborts before any write, and with
        // no city the entity carries a null city code.
        if (params.get("city") != null) {
            cityCode = daDaService.queryCityCodeByCity(params.get("city").toString());
            if (null == cityCode) {
                return R.error("当前城市暂不支持外卖订单");
            }
        }
        //保存数据到数据库
        deliveryAddress.setCityCode(cityCode);
        // queryList is called with both userId and id: one result lets the update go ahead, none
        // gives "参数无效！", and more than one is reported with its count, e.g. "address.size = 2".
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("userId", params.get("userId"));
        queryMap.put("id", params.get("id"));
        List<DeliveryAddressEntity> address = deliveryAddressService.queryList(queryMap);
        if (address != null && address.size() == 1) {
            deliveryAddressService.update(deliveryAddress);
        } else if (address != null && address.size() > 1) {
            return R.error("参数异常！address.size = " + address.size());
        } else {
            return R.error("参数无效！");
        }

        return R.ok("修改成功！");
    }

    /**
     * 返回用户的收货地址信息
     *
     * @param params
     * @return 用户地址列表
     */
    @GetMapping("/getAddressByUser")
    public R getAddressByUser(@RequestBody Map<String, Object> params) {
        // Only userId is copied into the query map, so other keys the client sends never reach
        // queryList.
        if (params.get("userId") == null) {
            return R.error("参数(userId)缺失！");
        }
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("userId", params.get("userId"));
        // 返回当前用户的所有收货地址
        return R.ok().put("address", deliveryAddressService.queryList(queryMap));
    }

    /**
     * 返回用户的收货地址信息，默认地址排在前面
     */
    @PostMapping("/getByUser")
    public R getByUser(@RequestBody Map<String, Object> params) {
        if (params.get("userId") == null) {
            return R.error("参数(userId)缺失！");
        } else {
            Map<String, Object> queryMap = new HashMap<>();
            queryMap.put("userId", params.get("userId"));
            // sidx and order are passed to queryList as the sort column and direction; with one
            // row at is_defaults 1 and the rest at 0, DESC puts the 1 row first.
            queryMap.put("sidx", "is_defaults");
            queryMap.put("order", "DESC");
            // 返回当前用户的所有收货地址
            return R.ok().put("data", deliveryAddressService.queryList(queryMap));
        }
    }

    /**
     * 根据用户id将此用户所对应id删除
     *
     * @param params
     * @return 地址删除成功/信息错误
     */
    @PostMapping("/delete")
    public R delete(@RequestBody Map<String, Object> params) {
        // Both userId and id are needed so the stored owner can be compared before anything is
        // removed.
        if (params.get("userId") == null) {
            return R.error("参数(userId)缺失！");
        }

        if (params.get("id") == null) {
            return R.error("参数(id)缺失！");
        }
        // Lookup, owner check and delete run under the same monitor that add and update hold, so
        // no other of those three can interleave within this instance.
        synchronized (this) {
            DeliveryAddressEntity address = deliveryAddressService.queryObject(Integer.parseInt(params.get("id").toString()));
            if (null == address) {
                return R.error("用户地址信息错误");
            }
            // Integer.equals compares values, so a stored owner of 7 matches "7" from the request;
            // any other user is refused.
            if (!address.getUserId().equals(Integer.valueOf(params.get("userId").toString()))) {
                return R.error("用户信息不符");
            }
            deliveryAddressService.delete(address.getId());
            return R.ok("删除成功！");
        }
    }

    /**
     * 设置默认地址
     *
     * @param params
     * @return 用户id、地址id 为空 / 设置成功 / 设置失败
     */
    @PostMapping("/setDefault")
    public R setDefault(@RequestBody Map<String, Object> params) {
        if (params.get("userId") == null) {
            return R.error("参数(userId)缺失！");
        }

        if (params.get("id") == null) {
            return R.error("参数(id)缺失！");
        }

        // All of the user's addresses are loaded once; the first loop only confirms the target id
        // is among them, so an id owned by someone else gives "设置失败！" and nothing changes.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", params.get("userId").toString());
        List<DeliveryAddressEntity> addresses = deliveryAddressService.queryList(map);
        boolean isUpdate = false;
        for (DeliveryAddressEntity address : addresses) {
            if (address.getId().equals(Integer.valueOf(params.get("id").toString()))) {
                isUpdate = true;
                break;
            }
        }
        if (isUpdate) {
            // Every row now marked 1 is cleared, then the target is set to 1; if the target was
            // already default it is written twice in the same pass, first as 0 and then as 1.
            for (DeliveryAddressEntity address : addresses) {
                if (address.getIsDefaults() == 1) {
                    address.setIsDefaults(0);
                    deliveryAddressService.update(address);
                }
                if (address.getId().equals(Integer.valueOf(params.get("id").toString()))) {
                    address.setIsDefaults(1);
                    deliveryAddressService.update(address);

                }
            }
            return R.ok("设置成功！");
        }
        return R.error("设置失败！");
    }


    /**
     * 查询用户默认地址
     *
     * @param params
     * @return
     */
    @RequestMapping("/getDefault")
    public R queryUserDefaultAddress(@RequestBody Map<String, Object> params) {
        if (ParamsUtils.isEmpty(params.get("userId"))) {
            return R.error("参数【userId】缺失");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", params.get("userId").toString());
        List<DeliveryAddressEntity> addressList = deliveryAddressService.queryList(map);
        // No addresses gives an ok response with no data key; a single address is returned whether
        // or not it is marked default.
        if (addressList.isEmpty()) {
            return R.ok();
        } else if (addressList.size() == 1) {
            return R.ok().put("data", addressList.get(0));
        } else {
            // With several rows the first one flagged 1 wins; if none is flagged, e.g. three rows
            // all at 0, the first row of the list is returned.
            List<DeliveryAddressEntity> list = addressList.stream().filter(e -> e.getIsDefaults() == 1).collect(Collectors.toList());
            if (list.isEmpty()) {
                return R.ok().put("data", addressList.get(0));
            }
            return R.ok().put("data", list.get(0));

        }
    }

}
