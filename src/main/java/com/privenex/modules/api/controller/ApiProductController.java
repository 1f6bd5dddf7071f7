/*
 * Product endpoints: paged product lists, a single product's detail, lookup by pickup code,
 * lowering motor freeze counts, cabinet shipment status, and view resources with a favourite flag.
 * The list handlers share one pattern. They build a Query from the body, fetch a page and a total
 * with that same Query, and wrap both in PageUtils. Store lists, initials lists and detail also
 * pass their rows through CommonConvertService, which adds favourite and activity-sales data using
 * the request params, before the rows are returned.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.service.CommonConvertService;
import com.privenex.modules.erp.service.ProductService;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.productCollection.entity.ProductCollectionEntity;
import com.privenex.modules.productCollection.service.ProductCollectionService;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.entity.StoreSalesEntity;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.store.service.PartsUpperService;
import com.privenex.modules.store.service.StoreSalesService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商品类信息接口
 */
@RestController
@RequestMapping("api")
public class ApiProductController {
    private static final Logger log = LoggerFactory.getLogger(ApiProductController.class);

    @Autowired
    private ProductService productService;
    @Autowired
    private ProductCollectionService productCollectionService;
    @Autowired
    OrderFormService orderFormService;
    @Autowired
    PartsMotorService partsMotorService;
    @Autowired
    private CommonConvertService commonConvertService;
    @Autowired
    private PartsUpperService partsUpperService;
    @Autowired
    private StoreSalesService storeSalesService;

    /**
     * 商品分页列表
     */
    @AuthIgnore
    @PostMapping("/product/list")
    public R list(@RequestBody Map<String, Object> params) {
        if (params.get("store") == null) {
            return R.error("参数(store)缺失！");
        }
        Query query = new Query(params);
        List<Map<String, Object>> productList = productService.findProductView(query);
        int total = productService.findProductViewTotal(query);
        PageUtils pageUtil = new PageUtils(productList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 售货机商品的分页列表数据信息
     */
    @AuthIgnore
    @PostMapping("/product/queryByStore")
    public R queryByStore(@RequestBody Map<String, Object> params) {
        if (params.get("storeId") == null) {
            return R.error("参数(storeId)缺失！");
        }
        if (params.get("page") == null) {
            return R.error("参数(page)缺失！");
        }
        if (params.get("limit") == null) {
            return R.error("参数(limit)缺失！");
        }
        Query query = new Query(params);
        List<Map<String, Object>> productList = productService.queryByStore(query);
        // Favourite and activity-sales data are added only to the rows of this page, using the
        // request params, before the total is fetched with the same Query.
        commonConvertService.convertToCollection(params, productList);
        commonConvertService.convertToActivitySales(params, productList);
        int total = productService.queryByStoreTotal(query);
        PageUtils pageUtil = new PageUtils(productList, total, query.getLimit(), query.getPage());
        return R.ok().put("data", pageUtil);
    }

    /**
     * 商品信息
     */
    @AuthIgnore
    @PostMapping("/product/info")
    public R info(@RequestBody Map<String, Object> params) {
        Map<String, Object> map = productService.findProductViewStore(params);
        if (null != map && !map.isEmpty()) {
            // The detail map is wrapped in a one-element list so the list-based convert calls can
            // be reused. The list holds the same map, so anything they add appears in the returned
            // object.
            List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
            mapList.add(map);
            commonConvertService.convertToCollection(params, mapList);
            commonConvertService.convertToActivitySales(params, mapList);
            //查询商品总销量
            params.put("productId", params.get("id"));
            // The request id is copied under productId just before this lookup, and storeId is
            // used as the client sent it. When no sales row exists, the volume is reported as 0.
            StoreSalesEntity sales = storeSalesService.queryByProductIdAndStoreId (params);
            mapList.get(0).put("sumSalesVolume", sales == null ? 0 : sales.getSumSalesVolume().intValue());
            return R.ok().put("data", mapList.get(0));
        }
        // A null or empty detail map ends in the error result.
        return R.error("获取商品信息失败");
    }

    /**
     * 商品首字母
     */
    @AuthIgnore
    @PostMapping("/product/initials")
    public R findProductInitials(@RequestBody Map<String, Object> params) {
        if (params.get("page") == null) {
            return R.error("参数(page)缺失！");
        }
        if (params.get("limit") == null) {
            return R.error("参数(limit)缺失！");
        }
        Query query = new Query(params);
        List<Map<String, Object>> list = productService.findProductInitials(query);
        commonConvertService.convertToCollection(params, list);
        commonConvertService.convertToActivitySales(params, list);
        int total = productService.findProductInitialsCount(query);
        PageUtils pageUtil = new PageUtils(list, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 根据取货码  提取货物信息
     */
    @AuthIgnore
    @PostMapping("/product/getcode")
    public R findPickupGetCode(@RequestBody Map<String, Object> params) {
        if (params.get("getCode") == null) {
            return R.error("参数(getCode)缺失！");
        }
        OrderFormEntity orderForm = orderFormService.findOrderFormEntityByGetCode(params);
        if (orderForm == null) {
            return R.error(-1, "取货码错误");
        }
        // The body map is emptied and refilled with only the order's storeId and orderNum, so the
        // shipment query sees just those two keys and nothing else the client sent.
        params.clear();
        params.put("storeId", orderForm.getStoreId());
        params.put("orderNum", orderForm.getOrderNum());
        return R.ok().put("data", partsUpperService.queryProductOutInfo(params));
    }

    /**
     * 商品出货失败  解冻多余库存商品
     */
    @AuthIgnore
    @PostMapping("/product/delete/freeze")
    public R deleteFreeze(@RequestBody Map<String, Object> params) {
        // id and succCount are parallel comma-separated lists matched by index, and each motor's
        // stored freeze is lowered by its count. For id "5,7" and succCount "2,1", motor 5 with
        // freeze 3 becomes 1 and motor 7 with freeze 1 becomes 0.
        String[] id = params.get("id").toString().split(",");
        String[] succCount = params.get("succCount").toString().split(",");
        for (int i = 0; i < id.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            PartsMotorEntity pm = partsMotorService.getById(id[i]);
            // Each motor is read and then written in a separate call, so the new value comes from
            // the freeze seen at read time.
            int newFreeze = pm.getFreeze() - Integer.parseInt(succCount[i]);
            map.put("id", id[i]);
            map.put("newFreeze", newFreeze);
            partsMotorService.updatePartsMotorFreeze(map);
        }
        // The pickup status is set to the FREE value in the same params map, which still holds id
        // and succCount, before the order update runs.
        params.put("status", OrderFormEnum.OrderPickStatus.FREE.getStatus());
        orderFormService.updateOrderPickupStatus(params);
        return R.ok();
    }

    /**
     * 提货柜-出货情况
     */
    @AuthIgnore
    @PostMapping("/product/cabinetShipment")
    public R findCabinetShipment(@RequestBody Map<String, Object> params) {
        if (ParamsUtils.isEmpty(params.get("orderNum"))) {
            return R.error("订单编号不能为空！");
        }
        // The cabinet check reuses queryProductOutInfo with the client's params as sent, and needs
        // only a non-empty orderNum.
        return R.ok().put("data", partsUpperService.queryProductOutInfo(params));
    }

    /**
     * 售货机-获取除商品之外的其他视图资源
     */
    @AuthIgnore
    @PostMapping("/viewStoer/goods")
    public R viewStoerGoods(@RequestBody Map<String, Object> params) {
        if (params.get("storeId") == null) {
            return R.error("参数(storeId)缺失！");
        }
        if (params.get("goods") == null) {
            return R.error("参数(goods)缺失！");
        }
        Map<String, Object> product = productService.findViewStoreGoods(params);
        // The favourite lookup keys on the goods value in the returned product map, not on the
        // request's goods parameter. isCollection is 1 only for exactly one match, and 0 when
        // userId is absent or the count is anything else.
        if (params.get("userId") != null)//如果用户登陆之后 判断  1=已收藏  0=没收藏
        {
            Map<String, Object> m = new HashMap<>();
            m.put("userId", params.get("userId").toString());
            m.put("storeId", params.get("storeId").toString());
            m.put("productId", product.get("goods"));
            List<ProductCollectionEntity> collections = productCollectionService.queryList(m);
            if (collections != null && collections.size() == 1)//存在多个收藏集合时 排除 大于1 的
            {
                product.put("isCollection", 1);
            } else {
                product.put("isCollection", 0);
            }
        } else {
            product.put("isCollection", 0);
        }
        return R.ok().put("data", product);
    }

}
