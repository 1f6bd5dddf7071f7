/*
 * Manages threshold-discount sales activities: saving and deleting an activity with its rule,
 * store and include rows, checking it against open activities in the same stores, and pricing
 * order lines against the open activities of a store. Order confirmation runs through
 * queryProductListEnableSales, which prices each requested product from the store listing and
 * drops products with no price, then queryByProductMapListAndStoreId picks a rule tier and spreads
 * its discount over the matching lines. At order creation, checkOrderForm recomputes the eligible
 * sum, rejects the order when the lowest threshold is not met, and subtracts the chosen tier's
 * money from the amount to pay. The other queries group open activities by store, or by product
 * and store, and use convertActivitySalesDTO to decide which activities a product falls under by
 * whole, kind or product scope.
 */
package com.privenex.modules.activity.service.impl;

import com.privenex.common.enums.ActivitySalesEnum;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.enums.ProductClassifyEnum;
import com.privenex.common.exception.RRException;
import com.privenex.modules.activity.dao.ActivitySalesDao;
import com.privenex.modules.activity.dto.ActivitySalesDTO;
import com.privenex.modules.activity.dto.ActivitySalesIncludeDTO;
import com.privenex.modules.activity.dto.ActivitySalesOrderConfirmDTO;
import com.privenex.modules.activity.dto.ActivitySalesOrderConfirmInfoDTO;
import com.privenex.modules.activity.dto.ActivitySalesRuleDTO;
import com.privenex.modules.activity.dto.ActivitySalesStoreDTO;
import com.privenex.modules.activity.entity.ActivitySalesEntity;
import com.privenex.modules.activity.entity.ActivitySalesRuleEntity;
import com.privenex.modules.activity.entity.ActivitySalesStoreEntity;
import com.privenex.modules.activity.service.ActivitySalesIncludeService;
import com.privenex.modules.activity.service.ActivitySalesRuleService;
import com.privenex.modules.activity.service.ActivitySalesService;
import com.privenex.modules.activity.service.ActivitySalesStoreService;
import com.privenex.modules.activity.vo.ActivitySalesRuleProductInfoVO;
import com.privenex.modules.activity.vo.ActivitySalesVO;
import com.privenex.modules.api.service.CommonConvertService;
import com.privenex.modules.erp.entity.ProductClassifyEntity;
import com.privenex.modules.erp.entity.ProductEntity;
import com.privenex.modules.erp.service.ProductClassifyService;
import com.privenex.modules.erp.service.ProductService;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;
import com.privenex.modules.store.service.StoerService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActivitySalesServiceImpl implements ActivitySalesService {
    private static final Logger log = LoggerFactory.getLogger(ActivitySalesServiceImpl.class);
    @Autowired
    private ActivitySalesDao activitySalesDao;
    @Autowired
    private ActivitySalesRuleService activitySalesRuleService;
    @Autowired
    private ActivitySalesStoreService activitySalesStoreService;
    @Autowired
    private ActivitySalesIncludeService activitySalesIncludeService;
    @Autowired
    private ProductService productService;
    @Autowired
    private ProductClassifyService productClassifyService;
    @Autowired
    private StoerService stoerService;
    @Autowired
    private CommonConvertService commonConvertService;

    @Override
    public ActivitySalesEntity queryObject(Long id) {
        ActivitySalesEntity activity = activitySalesDao.queryObject(id);

        List<ActivitySalesRuleEntity> ruleEntities = activitySalesRuleService.queryListByActivitySalesId(id);
        activity.setActivitySalesRuleList(ruleEntities);
        Map<String, Object> map = new HashMap<>();
        map.put("activitySalesId", id);
        activity.setActivitySalesIncludeList(activitySalesIncludeService.queryList(map));
        activity.setActivitySalesStoreList(activitySalesStoreService.queryList(map));

        return activity;
    }

    @Override
    public ActivitySalesDTO queryDTO(Long activitySaleId) {
        return activitySalesDao.queryDTO(activitySaleId);
    }

    @Override
    public List<ActivitySalesEntity> queryList(Map<String, Object> map) {
        return activitySalesDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return activitySalesDao.queryTotal(map);
    }

    @Override
    @Transactional
    public void save(ActivitySalesEntity entity) {
        entity.setStatus(ActivitySalesEnum.StatusEnum.CLOSE.getType());
        activitySalesDao.save(entity);
        // Child rows are written only after the insert, because collectionActivity stamps each of
        // them with entity.getId().
        collectionActivity(entity);
    }


    @Override
    @Transactional
    public void update(ActivitySalesEntity entity) {
        activitySalesDao.update(entity);
        // An update replaces all three child sets wholesale, so the entity must carry complete
        // lists, not only the changed rows.
        collectionActivity(entity);
    }

    @Override
    @Transactional
    public void delete(Long id) {
        // The parent row and its three child sets are removed in one transaction, so a failure in
        // any step rolls back the rest.
        activitySalesDao.delete(id);
        activitySalesRuleService.deleteByActivitySalesId(id);
        activitySalesIncludeService.deleteByActivitySalesId(id);
        activitySalesStoreService.deleteByActivitySalesId(id);
    }

    @Override
    @Transactional
    public void deleteBatch(Long[] ids) {
        activitySalesDao.deleteBatch(ids);
        activitySalesRuleService.deleteByActivitySalesId(ids);
        activitySalesIncludeService.deleteByActivitySalesId(ids);
        activitySalesStoreService.deleteByActivitySalesId(ids);
    }

    @Override
    public boolean repeat(long id) {
        ActivitySalesEntity salesEntity = activitySalesDao.queryObject(id);
        if (null == salesEntity) {
            return true;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("activitySalesId", id);
        salesEntity.setActivitySalesStoreList(activitySalesStoreService.queryList(params));
        return repeat(salesEntity);
    }

    @Override
    public boolean repeat(ActivitySalesEntity activity) {
        // An activity with no stores cannot clash with anything, so it passes without a query.
        List<String> ids = activity.getActivitySalesStoreList().stream().map(ActivitySalesStoreEntity::getStoreId).collect(Collectors.toList());
        if (ids.isEmpty()) {
            return true;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", StringUtils.join(ids, ","));
        params.put("beginTime", activity.getBeginTime());
        params.put("endTime", activity.getEndTime());
        params.put("status", ActivitySalesEnum.StatusEnum.OPEN.getType());
        // Finds OPEN activities that sit in any of these stores and that the DAO matches against
        // this begin and end time.
        List<ActivitySalesDTO> list = activitySalesDao.queryRepeatByStoreIdIn(params);
        if (list.isEmpty()) {
            return true;
        }
        // A single hit passes only when it is this activity itself, as when an already open
        // activity is checked again. Two or more hits always fail.
        return list.size() == 1 && activity.getId() == list.get(0).getId();
    }

    @Override
    public void updateStatus(ActivitySalesEntity activitySales) {
        activitySalesDao.updateStatus(activitySales);
    }

    private void collectionActivity(ActivitySalesEntity entity) {

        activitySalesRuleService.deleteByActivitySalesId(entity.getId());
        entity.getActivitySalesRuleList().forEach(e -> e.setActivitySalesId(entity.getId()));
        activitySalesRuleService.adds(entity.getActivitySalesRuleList());

        activitySalesStoreService.deleteByActivitySalesId(entity.getId());
        entity.getActivitySalesStoreList().forEach(e -> e.setActivitySalesId(entity.getId()));
        activitySalesStoreService.adds(entity.getActivitySalesStoreList());

        activitySalesIncludeService.deleteByActivitySalesId(entity.getId());
        if (!entity.getActivitySalesIncludeList().isEmpty()) {
            entity.getActivitySalesIncludeList().forEach(e -> {
                // The include type follows the activity's scope: PRODUCT scope tags rows as
                // PRODUCT, and KIND scope tags them as KIND. Under any other scope, such as WHOLE,
                // rows keep the type they arrived with.
                if (entity.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.PRODUCT.getCode())) {
                    e.setType(ActivitySalesEnum.SalesIncludeTypeEnum.PRODUCT.getType());
                } else if (entity.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.KIND.getCode())) {
                    e.setType(ActivitySalesEnum.SalesIncludeTypeEnum.KIND.getType());
                }
                e.setActivitySalesId(entity.getId());
            });
            activitySalesIncludeService.adds(entity.getActivitySalesIncludeList());
        }
    }


    @Override
    public List<ActivitySalesOrderConfirmInfoDTO> queryProductListEnableSales(Map<String, Object> params) {
        if (params.get("productMapList") == null || params.get("storeId") == null) {
            return null;
        }
        Object[] productMapList = JSONArray.fromObject(params.get("productMapList")).toArray();
        List<Object> productIds = new ArrayList<>();
        for (Object object : productMapList) {
            Map data = (Map) object;
            productIds.add(data.get("productId"));
        }

        // Collects the ids of hidden second-level classifies among the requested products, so that
        // store rows in those classifies can be dropped next.
        List<Integer> hideClassifyList =  productClassifyService.getTwoClassifyByProductIds(StringUtils.join(productIds, ",")).stream()
                .filter(e -> e.getIsHide() == ProductClassifyEnum.isHide.HIDE.getStatus())
                .map(ProductClassifyEntity::getId).collect(Collectors.toList());

        Map<String, Object> storeMap = new HashMap<>();
        storeMap.put("storeId", params.get("storeId"));
        storeMap.put("productIds", StringUtils.join(productIds, ","));
        // Keeps store listing rows that have a child_classify_id outside the hidden set. A row
        // without a classify is dropped as well.
        List<Map> storeMapList = stoerService.queryByStoreAndProductIds(storeMap).stream()
                .filter(e->null!=e.get("child_classify_id") && hideClassifyList.indexOf(Integer.valueOf(e.get("child_classify_id").toString())) ==-1).collect(Collectors.toList());

        List<ActivitySalesOrderConfirmInfoDTO> list = new ArrayList<>();
        // Each requested line takes the first store row whose "goods" id equals its productId. For
        // example, price_new 12.50 with num 3 gives a total of 37.50, which also seeds
        // activityTotal before any discount.
        for (Object object : productMapList) {
            ActivitySalesOrderConfirmInfoDTO dto = new ActivitySalesOrderConfirmInfoDTO();
            Map<String, Object> map = (Map) object;

            dto.setProductId(Integer.valueOf(map.get("productId").toString()));
            dto.setProductNum(Integer.valueOf(map.get("num").toString()));
            for (Map product : storeMapList) {
                if (Long.parseLong(map.get("productId").toString())
                        != Long.parseLong(product.get("goods").toString())) {
                    continue;
                }
                dto.setPrice(new BigDecimal(product.get("price_new").toString()));
                dto.setClassifyId(Integer.valueOf(product.get("child_classify_id").toString()));
                dto.setTotal(dto.getPrice().multiply(BigDecimal.valueOf(dto.getProductNum())));
                dto.setActivityTotal(dto.getTotal());
                break;
            }
            // 门店未售或隐藏分类下的商品没有金额, 不参与活动和优惠券计算
            if (null != dto.getTotal()) {
                list.add(dto);
            }
        }
        return list;
    }

    @Override
    public List<Map> queryByProductInAndStoreId(Map<String, Object> params) {
        List<Map> mapList = new ArrayList<>();
        if (params.get("productId") == null || params.get("storeId") == null) {
            return null;
        }
        List productIds = Arrays.asList(JSONArray.fromObject(params.get("productId")).toArray());

        List<ProductClassifyEntity> classifyList = productClassifyService.getTwoClassifyByProductIds(StringUtils.join(productIds,","));
        List<ProductEntity> productEntityList = productService.queryByProductIdIn(productIds);

        Map<String, Object> map = new HashMap<>();
        map.put("storeId", params.get("storeId"));
        map.put("time", LocalDateTime.now());
        map.put("status", ActivitySalesEnum.StatusEnum.OPEN.getType());
        List<ActivitySalesDTO> salesList = activitySalesDao.queryByStoreId(map);
        if (salesList.isEmpty()) {
            return mapList;
        }
        for (ProductEntity product : productEntityList) {
            Map<String, Object> data = new HashMap<>();
            List<ActivitySalesDTO> productSalesDTO = convertActivitySalesDTO(classifyList, product, salesList);
            data.put("productId", product.getId());
            data.put("productSales", productSalesDTO);
            mapList.add(data);
        }

        return mapList;
    }

    @Override
    public ActivitySalesOrderConfirmDTO queryByProductMapListAndStoreId(Map<String, Object> params) {
        return queryByProductMapListAndStoreId(params, null);
    }

    @Override
    public ActivitySalesOrderConfirmDTO queryByProductMapListAndStoreId(Map<String, Object> params, List<ActivitySalesOrderConfirmInfoDTO> list) {
        // A non-empty list from the caller is reused as priced; otherwise the lines are built from
        // params through queryProductListEnableSales.
        list = null != list && !list.isEmpty() ? list : queryProductListEnableSales(params);
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", params.get("storeId"));
        map.put("time", LocalDateTime.now());
        map.put("status", ActivitySalesEnum.StatusEnum.OPEN.getType());
        List<ActivitySalesDTO> salesList = activitySalesDao.queryByStoreId(map);
        ActivitySalesOrderConfirmDTO confirmDTO = null;
        // Open activities are handled in DAO order. activityStatus flags are never reset between
        // activities, so they accumulate. Each activity with a met tier replaces confirmDTO, so
        // the last qualifying activity is the one returned.
        for (ActivitySalesDTO salesDTO : salesList) {
            if (salesDTO.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.WHOLE.getCode())) {
                list.forEach(e -> e.setActivityStatus(true));
            } else {
                // For KIND scope, includeData is compared with each line's classifyId; for PRODUCT
                // scope, it is compared with the productId.
                List<Integer> includeIds = salesDTO.getSalesIncludeDTOList().stream().map(ActivitySalesIncludeDTO::getIncludeData).collect(Collectors.toList());
                if (salesDTO.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.KIND.getCode())) {
                    for (ActivitySalesOrderConfirmInfoDTO dto : list) {
                        if (includeIds.indexOf(dto.getClassifyId()) > -1) {
                            dto.setActivityStatus(true);
                        }
                    }
                } else if (salesDTO.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.PRODUCT.getCode())) {
                    for (ActivitySalesOrderConfirmInfoDTO dto : list) {
                        if (includeIds.indexOf(dto.getProductId()) > -1) {
                            dto.setActivityStatus(true);
                        }
                    }
                }
            }
            if (!list.isEmpty()) {
                // The threshold is tested against the full totals of the flagged lines, not
                // against their discounted activityTotal.
                BigDecimal sumPrice = list.stream()
                        .filter(ActivitySalesOrderConfirmInfoDTO::isActivityStatus)
                        .map(ActivitySalesOrderConfirmInfoDTO::getTotal)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                // Tiers are sorted by priceMin from highest to lowest, so the first tier met is
                // the richest one. With tiers 100/10 and 200/30, a sum of 250 takes 30 off and a
                // sum of 150 takes 10 off.
                List<ActivitySalesRuleDTO> salesRuleDTOS = salesDTO.getSalesRuleDTOList().stream().sorted(Comparator.comparingDouble((ActivitySalesRuleDTO e) -> e.getPriceMin().doubleValue()).reversed()).collect(Collectors.toList());
                for (ActivitySalesRuleDTO salesRuleDTO : salesRuleDTOS) {
                    if (salesRuleDTO.getPriceMin().compareTo(sumPrice) <= 0) {
                        confirmDTO = new ActivitySalesOrderConfirmDTO();
                        confirmDTO.setPriceMin(salesRuleDTO.getPriceMin());
                        confirmDTO.setMoney(salesRuleDTO.getMoney());
                        confirmDTO.setId(salesDTO.getId());
                        confirmDTO.setSubject(salesDTO.getSubject());
                        confirmDTO.setTypeName("满减");
                        // Lines are ordered by ascending total, so the largest line comes last and
                        // absorbs the rounding remainder below.
                        list.sort(Comparator.comparing(ActivitySalesOrderConfirmInfoDTO::getTotal));
                        BigDecimal saleTotalPrice = BigDecimal.valueOf(0.0);
                        for (ActivitySalesOrderConfirmInfoDTO infoDTO : list) {
                            if (!infoDTO.isActivityStatus()) {
                                continue;
                            }
                            // A flagged line joins saleTotalPrice only when its total is above
                            // 0.01 and its share of sumPrice is above 0.01; the two-argument
                            // divide rounds that share to the scale of the line total. A smaller
                            // line keeps its full total as activityTotal. For example, 50.00 out
                            // of 200.00 gives 0.25 and counts.
                            if (!(infoDTO.getTotal().doubleValue() <= 0.01) && infoDTO.getTotal().divide(sumPrice, 6).compareTo(BigDecimal.valueOf(0.01)) > 0) {
                                saleTotalPrice = saleTotalPrice.add(infoDTO.getTotal());
                            } else {

                                infoDTO.setActivityTotal(infoDTO.getTotal());
                            }
                        }
                        BigDecimal sumMoney = BigDecimal.valueOf(0.0);
                        for (int i=0; i < list.size() ; i ++) {
                            ActivitySalesOrderConfirmInfoDTO infoDTO = list.get(i);
                            if (infoDTO.isActivityStatus()) {
                                // The share is total / saleTotalPrice rounded to two places,
                                // multiplied by the tier money, then rounded to two places again.
                                // For example, with money 10 and flagged lines of 30.00 and 70.00,
                                // the first line gets 0.30 × 10 = 3.00 and drops to 27.00.
                                BigDecimal ratio = infoDTO.getTotal().divide(saleTotalPrice, 2, BigDecimal.ROUND_HALF_EVEN).multiply(salesRuleDTO.getMoney());
                                BigDecimal r = ratio.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                                if (list.size() == 1) {
                                    infoDTO.setActivityTotal(infoDTO.getTotal().subtract(r));
                                } else if (i == list.size() - 1) {
                                    // When the last line is flagged, it takes whatever money the
                                    // earlier shares left, so the shares add up to the tier money
                                    // exactly. In the same example, the line of 70.00 takes 10 −
                                    // 3.00 = 7.00 and becomes 63.00.
                                    infoDTO.setActivityTotal(infoDTO.getTotal().subtract(salesRuleDTO.getMoney().subtract(sumMoney)));
                                } else {
                                    infoDTO.setActivityTotal(infoDTO.getTotal().subtract(r));
                                }
                                sumMoney = sumMoney.add(r);
                            }
                        }

                        // Only one tier is applied per activity.
                        break;
                    }
                }
            }
        }
        return confirmDTO; // 不存在返回空
    }

    @Override
    public  void checkOrderForm(CreateOrderFormDTO orderFormDTO) {

        ActivitySalesDTO salesDTO = orderFormDTO.getActivitySalesDTO();

        List<String> productIds = new ArrayList<>();
        for (OrderFormInfoEntity orderFormInfo : orderFormDTO.getOrderFormInfoEntityList()) {
            // A line without a product id or a quantity, or with a price of zero, aborts the whole
            // order before any activity check.
            if (null == orderFormInfo.getProductId() || null == orderFormInfo.getProductNum() || 0 == orderFormInfo.getPrice().doubleValue()) {
                log.error("下单:" + OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
                throw new RRException(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
            }
            productIds.add(orderFormInfo.getProductId().toString());
        }

        // 先排除隐藏分类下的商品
        List<Integer> classifyList = productClassifyService.getTwoClassifyByProductIds(com.qiniu.util.StringUtils.join(productIds, ",")).stream()
                .filter(e -> ProductClassifyEnum.isHide.HIDE.getStatus() == e.getIsHide())
                .map(ProductClassifyEntity::getId).collect(Collectors.toList());
        // Hidden-classify lines are removed only from this local copy; the order DTO keeps its
        // full line list.
        List<OrderFormInfoEntity> orderFormInfoList = orderFormDTO.getOrderFormInfoEntityList();
        List<ProductEntity> productEntityList = productService.queryByProductIdIn(productIds);
        if (!classifyList.isEmpty()) {
            List<ProductEntity> hideProductList = productEntityList.stream().filter(e->classifyList.indexOf(e.getChildClassify())>-1).collect(Collectors.toList());
            List<Long> productList = hideProductList.stream().map(ProductEntity::getId).collect(Collectors.toList());
            if (!productList.isEmpty()) {
                orderFormInfoList = orderFormInfoList.stream()
                        .filter(orderFormInfo -> productList.indexOf(orderFormInfo.getProductId().longValue()) == -1)
                        .collect(Collectors.toList());
            }
        }

        // 判断活动是否满足
        BigDecimal sumPrice = BigDecimal.valueOf(0.00);
        // The lowest threshold serves as the pass-or-fail gate. An activity without any rule is
        // rejected as a parameter error.
        Optional<ActivitySalesRuleDTO> optional = salesDTO.getSalesRuleDTOList().stream().min(Comparator.comparing(e -> e.getPriceMin().doubleValue()));
        if (optional.isPresent()) {
            ActivitySalesRuleDTO salesRuleDTO = optional.get();
            if (salesDTO.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.WHOLE.getCode())) {
                // With WHOLE scope, every remaining line adds price × num to the sum.
                for (OrderFormInfoEntity orderFormInfo : orderFormInfoList) {
                    sumPrice = sumPrice.add(orderFormInfo.getPrice().multiply(BigDecimal.valueOf(Integer.valueOf(orderFormInfo.getProductNum()))));
                }
            } else if (salesDTO.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.KIND.getCode())) {
                // For KIND scope, each include's includeData is matched to a product's child
                // classify, and the product ids found are collected. Lines with a non-positive
                // price or no quantity are skipped when summing.
                List<Long> productIdList = new ArrayList<>();
                for (ActivitySalesIncludeDTO salesIncludeDTO : salesDTO.getSalesIncludeDTOList()) {
                    productIdList.addAll(productEntityList.stream().filter(e -> e.getChildClassify().equals(salesIncludeDTO.getIncludeData())).map(ProductEntity::getId).collect(Collectors.toList()));
                }
                for (OrderFormInfoEntity orderFormInfo : orderFormInfoList) {
                    if (productIdList.indexOf(orderFormInfo.getProductId().longValue()) > -1 && !(orderFormInfo.getPrice().doubleValue() <= 0 || null == orderFormInfo.getProductNum())) {
                        sumPrice = sumPrice.add(orderFormInfo.getPrice().multiply(BigDecimal.valueOf(Integer.valueOf(orderFormInfo.getProductNum()))));
                    }
                }
            } else if (salesDTO.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.PRODUCT.getCode())) {
                // With PRODUCT scope, includeData is compared directly with each line's productId.
                List<Integer> includeIds = salesDTO.getSalesIncludeDTOList().stream().map(ActivitySalesIncludeDTO::getIncludeData).collect(Collectors.toList());
                for (OrderFormInfoEntity orderFormInfo : orderFormInfoList) {
                    if (includeIds.indexOf(orderFormInfo.getProductId()) > -1) {
                        sumPrice = sumPrice.add(orderFormInfo.getPrice().multiply(BigDecimal.valueOf(Integer.valueOf(orderFormInfo.getProductNum()))));
                    }
                }
            }

            if (salesRuleDTO.getPriceMin().compareTo(sumPrice) > 0) {
                log.error("下单:当前优惠活动不可用");
                throw new RRException("当前优惠活动不可用");
            }

            List<ActivitySalesRuleDTO> salesRuleDTOS = orderFormDTO.getActivitySalesDTO().getSalesRuleDTOList();
            // Sorts the DTO's own rule list in place, from highest to lowest threshold, and takes
            // the first tier met. With tiers 100/10 and 150/25, a sum of 180 takes 25.
            salesRuleDTOS.sort(Comparator.comparing(ActivitySalesRuleDTO::getPriceMin).reversed());
            BigDecimal activitySalesMoney = BigDecimal.valueOf(0.00);
            for (ActivitySalesRuleDTO ruleDTO : salesRuleDTOS) {
                if (sumPrice.compareTo(ruleDTO.getPriceMin()) >= 0) {
                    activitySalesMoney = ruleDTO.getMoney();
                    break;
                }
            }
            orderFormDTO.setActivitySalesMoney(activitySalesMoney);
            // dataMoneyPay must already hold the pre-discount amount, since the tier money is
            // subtracted from it here.
            orderFormDTO.setDataMoneyPay(orderFormDTO.getDataMoneyPay().subtract(activitySalesMoney));
        } else {
            log.error("下单:参数错误");
            throw new RRException("参数错误");
        }
    }

    @Override
    public Map<Long, List<ActivitySalesVO>> queryByStoreIdIn(List<Long> storeIds) {
        Map<Long, List<ActivitySalesVO>> map = new HashMap<>();
        if (storeIds.isEmpty()) {
            return map;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", StringUtils.join(storeIds, ","));
        params.put("time", LocalDateTime.now());
        params.put("status", ActivitySalesEnum.StatusEnum.OPEN.getType());

        List<ActivitySalesDTO> activitySalesDTOS = activitySalesDao.queryByStoreIdIn(params);
        for (ActivitySalesDTO salesDTO : activitySalesDTOS) {
            ActivitySalesVO salesVO = convertDTOToVO(salesDTO);
            salesDTO.getSalesStoreDTOList().forEach(e->{
                if (map.containsKey(e.getStoreId())) {
                    map.get(e.getStoreId()).add(salesVO);
                } else {
                    List<ActivitySalesVO> salesVOS = new ArrayList<>();
                    salesVOS.add(salesVO);
                    map.put(e.getStoreId(), salesVOS);
                }
            });
        }
        return map;
    }

    @Override
    public ActivitySalesVO convertDTOToVO(ActivitySalesDTO salesDTO) {
        ActivitySalesVO salesVO = new ActivitySalesVO();
        if (null == salesDTO) {
            return salesVO;
        }
        salesVO.setSubject(salesDTO.getSubject());
        salesVO.setId(salesDTO.getId());
        salesVO.setTypeName(salesDTO.getType() == 0 ? "满减" : "");

        List<ActivitySalesRuleProductInfoVO> infoVOS = new ArrayList<>();
        // The VO's priceMin is the lowest threshold among the rules, or is left unset when there
        // are none.
        Optional<ActivitySalesRuleDTO> optional = salesDTO.getSalesRuleDTOList().stream().min(Comparator.comparingDouble(e -> e.getPriceMin().doubleValue()));
        if (optional.isPresent()) {
            salesVO.setPriceMin(optional.get().getPriceMin());
        }
        salesDTO.getSalesRuleDTOList().forEach(e->{
            ActivitySalesRuleProductInfoVO infoVO = new ActivitySalesRuleProductInfoVO();

            if (salesDTO.getType() == 0) { // 满减
                StringBuilder sb = new StringBuilder();
                sb.append("满");
                // Whole amounts are printed without decimals. For example, priceMin 100.00 and
                // money 15.50 appear as 100 and 15.50 between the two literal markers.
                if (e.getPriceMin().doubleValue() % 1 == 0) {
                    sb.append(e.getPriceMin().intValue());
                } else {
                    sb.append(e.getPriceMin());
                }
                sb.append("减");

                if (e.getMoney().doubleValue() % 1 == 0) {
                    sb.append(e.getMoney().intValue());
                } else {
                    sb.append(e.getMoney());
                }
                infoVO.setTypeContent(sb.toString());
                infoVO.setMoney(e.getMoney());
                infoVO.setPriceMin(e.getPriceMin());
            }

            infoVOS.add(infoVO);
        });
        salesVO.setSalesRuleVOList(infoVOS);
        return salesVO;
    }

    private List<ActivitySalesDTO> convertActivitySalesDTO(List<ProductClassifyEntity> classifyList, ProductEntity product, List<ActivitySalesDTO> salesList) {
        // Returns no activities when the product's child classify is absent from classifyList or
        // is not SHOW; otherwise it keeps each activity whose scope covers the product. Only
        // include rows whose type matches the scope count, checked against the classify id for
        // KIND and against the product id as an int for PRODUCT.
        List<ActivitySalesDTO> productSalesDTO = new ArrayList<>();
        List<ProductClassifyEntity> classifyEntityList = classifyList.stream().filter(e -> e.getId().equals(product.getChildClassify())).collect(Collectors.toList());
        if (classifyEntityList.isEmpty()) {
            return productSalesDTO;
        }
        ProductClassifyEntity classifyEntity = classifyEntityList.get(0);
        if (classifyEntity.getIsHide() != ProductClassifyEnum.isHide.SHOW.getStatus()) {
            return productSalesDTO;
        }
        for (ActivitySalesDTO salesDTO : salesList) {

            if (salesDTO.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.WHOLE.getCode())) { // 全场
                productSalesDTO.add(salesDTO);
            } else if (salesDTO.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.KIND.getCode())) { // 品类
                if (salesDTO.getSalesIncludeDTOList().stream()
                        .filter(e->e.getType() == ActivitySalesEnum.SalesIncludeTypeEnum.KIND.getType())
                        .map(ActivitySalesIncludeDTO::getIncludeData)
                        .collect(Collectors.toList()).indexOf(classifyEntity.getId()) != -1) {
                    productSalesDTO.add(salesDTO);
                }
            } else if (salesDTO.getProductScope().equals(ActivitySalesEnum.ProductScopeEnum.PRODUCT.getCode())) { // 商品
                if (salesDTO.getSalesIncludeDTOList().stream()
                        .filter(e->e.getType() == ActivitySalesEnum.SalesIncludeTypeEnum.PRODUCT.getType())
                        .map(ActivitySalesIncludeDTO::getIncludeData)
                        .collect(Collectors.toList()).indexOf(product.getId().intValue()) != -1) {
                    productSalesDTO.add(salesDTO);
                }
            }
        }
        return productSalesDTO;
    }

    @Override
    public List<Map> queryByProductIdsAndStoreIds(Map<Long, List<Long>> map) {
        List<Map> mapList = new ArrayList<>();
        if (map.isEmpty()) {
            return mapList;
        }
        List<Long> storeIds = new ArrayList<>();
        Set<Long> productIds = new HashSet<>();
        map.forEach((k,v)-> {
            storeIds.add(k);
            productIds.addAll(v);
        });
        Map<String, Object> params = new HashMap<>();
        params.put("storeIds", StringUtils.join(storeIds, ","));
        params.put("time", LocalDateTime.now());
        params.put("status", ActivitySalesEnum.StatusEnum.OPEN.getType());

        List<ActivitySalesDTO> activitySalesDTOS = activitySalesDao.queryByStoreIdIn(params);
        List<ProductClassifyEntity> AllClassifyList = productClassifyService.getTwoClassifyByProductIds(StringUtils.join(productIds,","));
        List<ProductEntity> AllProductList = productService.queryByProductIdIn(new ArrayList<>(productIds));

        map.forEach((k,v)->{
            List<ActivitySalesDTO> salesDTOS = new ArrayList<>();
            for (ActivitySalesDTO salesDTO : activitySalesDTOS) {
                List<Long> salesStoreIds = salesDTO.getSalesStoreDTOList().stream().map(ActivitySalesStoreDTO::getStoreId).collect(Collectors.toList());
                // An activity is kept for a store only when its own store list names that store.
                if (salesStoreIds.indexOf(k) > -1){
                    salesDTOS.add(salesDTO);
                }
            }
            // Products requested for the store but missing from AllProductList produce no entry.
            AllProductList.stream().filter(e -> v.indexOf(e.getId()) > -1).forEach(e->{
                List<ActivitySalesDTO> productSales = convertActivitySalesDTO(AllClassifyList, e, salesDTOS);
                Map<String, Object> data = new HashMap<>();
                data.put("productId", e.getId());
                data.put("storeId", k);
                data.put("productSales", productSales);
                mapList.add(data);
            });
        });
        return mapList;
    }


}
