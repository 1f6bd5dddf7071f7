/*
 * Implements user-coupon logic on UserCouponDao, joining it with product and classify lookups and
 * activity sales lines. Plain CRUD and query methods pass straight to the DAO. queryByUser turns
 * coupon entities into display maps with the names of the products or classifies each coupon
 * covers. checkOrderForm validates an order's lines and compares the coupon's minimum against the
 * subtotal of lines it covers, leaving out products of hidden classifies. queryByProductMapList
 * flags the lines each unused, unstopped coupon covers and keeps the coupons whose minimum those
 * lines reach, largest money first.
 */
package com.privenex.modules.coupon.service.impl;

import com.privenex.common.enums.CouponEnum;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.enums.ProductClassifyEnum;
import com.privenex.common.exception.RRException;
import com.privenex.modules.activity.dto.ActivitySalesOrderConfirmInfoDTO;
import com.privenex.modules.activity.service.ActivitySalesService;
import com.privenex.modules.coupon.dao.UserCouponDao;
import com.privenex.modules.coupon.entity.CouponEntity;
import com.privenex.modules.coupon.entity.UserCouponEntity;
import com.privenex.modules.coupon.service.UserCouponService;
import com.privenex.modules.coupon.vo.CouponOrderVO;
import com.privenex.modules.erp.entity.ProductClassifyEntity;
import com.privenex.modules.erp.entity.ProductEntity;
import com.privenex.modules.erp.service.ProductClassifyService;
import com.privenex.modules.erp.service.ProductService;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;
import com.privenex.modules.store.service.StoerService;
import com.qiniu.util.StringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userCouponService")
public class UserCouponServiceImpl implements UserCouponService{
	@Autowired
	private UserCouponDao userCouponDao;
	@Autowired
	private ProductClassifyService productClassifyService;
	@Autowired
	private ProductService productService;
	@Autowired
	private StoerService stoerService;
	/**
	 * Supplies the enabled sales lines when queryByProductMapList gets no lines of its own.
	 */
	@Autowired
	private ActivitySalesService activitySalesService;
	
	@Override
	public UserCouponEntity queryObject(Integer id) {
		return userCouponDao.queryObject(id);
	}
	
	@Override
	public List<UserCouponEntity> queryList(Map<String, Object> map) {
		return userCouponDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map) {
		return userCouponDao.queryTotal(map);
	}
	
	@Override
	public void save(UserCouponEntity userCoupon) {
		userCouponDao.save(userCoupon);
	}
	
	@Override
	public void update(UserCouponEntity userCoupon) {
		userCouponDao.update(userCoupon);
	}
	
	@Override
	public void delete(Integer id) {
		userCouponDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids) {
		userCouponDao.deleteBatch(ids);
	}
	/**
	 * 前端请求优惠券
	 * @param params
	 * @return
	 */
	@Override
	public List<Map<String, Object>> queryByUser(Map<String, Object> params){
        List<Map<String,Object>> mapList = new ArrayList<>();
        List<CouponEntity> couponEntities = userCouponDao.queryByUser(params);
        // Gathers the product ids of every PRODUCT coupon, as strings, so all their products load
        // in one query rather than one per coupon.
        List productIds = new ArrayList();
        couponEntities.forEach(e -> {
            if (CouponEnum.TypeEnum.PRODUCT.getCode().equals(e.getType())){
                productIds.addAll(Arrays.asList(e.getIncludeData().split(",")));
            }
        });
        List<ProductClassifyEntity> allClassifyList = productClassifyService.getTwoClassifyByProductIds(StringUtils.join(productIds,","));
        // Adding -1 keeps the id list passed to queryByProductIdIn from being empty when no
        // PRODUCT coupon exists.
        if (productIds.isEmpty()){
            productIds.add(-1);
        }
        List<ProductEntity> allProductList = productService.queryByProductIdIn(productIds);
        for (CouponEntity coupon : couponEntities) {
            Map<String,Object> map = new HashMap<>();
            map.put("id",coupon.getId());
            map.put("name",coupon.getName());
            map.put("priceMin",coupon.getPriceMin());
            map.put("money",coupon.getMoney());
            map.put("type",coupon.getType());
            // limitType is set only when both includeData and type exist. Ids match as strings:
            // includeData "3,7" on a PRODUCT coupon lists the names of products 3 and 7, and any
            // type other than PRODUCT or KIND gets the single label 全品类.
            if (null != coupon.getIncludeData() && null != coupon.getType()) {
                List<String> limitTypeList = new ArrayList<>();
                String type = coupon.getType();
                List<String> ids = Arrays.asList(coupon.getIncludeData().split(","));
                if (type.equals(CouponEnum.TypeEnum.PRODUCT.getCode())){
                    for (ProductEntity productEntity : allProductList) {
                        if (ids.indexOf(productEntity.getId().toString()) > -1){
                            limitTypeList.add(productEntity.getName());
                        }
                    }
                } else if (type.equals(CouponEnum.TypeEnum.KIND.getCode())){
                    // KIND ids are classify ids, so they are named from all classifies.
                    for (ProductClassifyEntity productClassify : productClassifyService.queryList(new HashMap<>())) {
                        if (ids.indexOf(productClassify.getId().toString()) > -1){
                            limitTypeList.add(productClassify.getName());
                        }
                    }
                } else {
                    limitTypeList.add("全品类");
                }
                map.put("limitType",limitTypeList);
            }
			// startTime and endTime are written only when both dates exist, so a coupon with one
			// open end shows neither.
			if(null != coupon.getStartTime() && null != coupon.getStopTime()) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				map.put("startTime",sdf.format(coupon.getStartTime()));
				map.put("endTime",sdf.format(coupon.getStopTime()));
			}
			// typeName is the same label for every coupon, whatever its type.
			map.put("typeName","通用");
            mapList.add(map);
        }
        return mapList;
    }
	
	@Override
	public int queryByUserCount(Map<String, Object> map) {
		return userCouponDao.queryByUserCount(map);
	}

	@Override
	public List<Map<String, Object>> findUserCouponByUserId(Map<String, Object> params) {
		return userCouponDao.findUserCouponByUserId(params);
	}

	@Override
	public int findUserCouponCount(Map<String, Object> params) {
		return userCouponDao.findUserCouponCount(params);
	}

	@Override
	public void updateUserCouponIsused(Map<String, Object> params) {
		userCouponDao.updateUserCouponIsused(params);
	}

	@Override
	public CouponEntity findCouponEntityByUserId(Map<String, Object> params) {
		// An empty result gives null instead of an index exception; with several matches the later
		// ones are ignored.
		List<CouponEntity> list = userCouponDao.findCouponEntityByUserId(params);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<Map<String, Object>> findUserCouponAll(Map<String, Object> map) {
		return userCouponDao.findUserCouponAll(map);
	}

	@Override
	public int findUserCouponTotal(Map<String, Object> params) {
		return userCouponDao.findUserCouponTotal(params);
	}

	@Override
	public void delById(String id) {
		userCouponDao.delById(id);
	}

	@Override
	public boolean checkOrderForm(CreateOrderFormDTO orderFormDTO) {
		CouponEntity coupon = orderFormDTO.getCouponEntity();
		// Order: a missing coupon is rejected before the expiry check. A coupon without a stop time
		// does not expire, as in the user's list of usable coupons.
		if(coupon == null){
			throw new RRException(CouponEnum.Msg.COUPON_STATUS_ERROR.getMsg());
		} else if (null != coupon.getStopTime() && coupon.getStopTime().compareTo(new Date()) < 0) {
			throw new RRException(CouponEnum.Msg.OUT_TIME.getMsg());
		} else {
			// productIds keeps the ordered ids as strings for the classify lookup and for the
			// later matching against includeData.
			List<String> productIds = new ArrayList<>();
			for (OrderFormInfoEntity orderFormInfo : orderFormDTO.getOrderFormInfoEntityList()) {
				// One line lacking a product id or quantity, or with a price of exactly zero,
				// rejects the whole order.
				if (null != orderFormInfo.getProductId() && null != orderFormInfo.getProductNum() && 0.00 != orderFormInfo.getPrice().doubleValue()) {
					productIds.add(orderFormInfo.getProductId().toString());
				} else {
					throw new RRException(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
				}
			}
			// 隐藏分类下的商品不参与优惠券计算
			List<Integer> classifyList = productClassifyService.getTwoClassifyByProductIds(StringUtils.join(productIds, ","))
					.stream()
					.filter(e -> ProductClassifyEnum.isHide.HIDE.getStatus() == e.getIsHide())
					.map(ProductClassifyEntity::getId)
					.collect(Collectors.toList());
			List<OrderFormInfoEntity> orderFormInfoList = orderFormDTO.getOrderFormInfoEntityList();
			// classifyList holds the hidden classifies among those returned for the ordered
			// products. For example, with products 5 and 9 ordered and 9 under a hidden classify,
			// only the line for 5 stays in orderFormInfoList, while productIds still lists both.
			if (!classifyList.isEmpty()) {
				List<Long> productList = productService.queryByProductIdIn(productIds)
						.stream()
						.filter(e -> classifyList.indexOf(e.getChildClassify()) > -1)
						.map(ProductEntity::getId)
						.collect(Collectors.toList());
				if (!productList.isEmpty()) {
					orderFormInfoList = orderFormInfoList.stream()
						.filter(e -> productList.indexOf(e.getProductId().longValue()) == -1)
						.collect(Collectors.toList());
				}
			}
			// Each eligible line adds price times quantity: lines of 19.90 × 2 and 5.00 × 1 give
			// 44.80, so a priceMin of 40 passes and 50 fails.
			BigDecimal sumPrice = BigDecimal.valueOf(0.00);
			if (CouponEnum.TypeEnum.WHOLE.getCode().equals(coupon.getType())) {// 全品可使用
				for (OrderFormInfoEntity orderFormInfo : orderFormInfoList) {
					sumPrice = sumPrice.add(orderFormInfo.getPrice().multiply(BigDecimal.valueOf(Integer.valueOf(orderFormInfo.getProductNum()))));
				}
				// Reaching the minimum exactly is enough: a priceMin of 40 against a sum of 40
				// returns true.
				return coupon.getPriceMin().compareTo(sumPrice) <= 0;
			} else if (CouponEnum.TypeEnum.PRODUCT.getCode().equals(coupon.getType())) {// 商品数据可使用
				// Copied into an ArrayList because the list from Arrays.asList is fixed-size and
				// retainAll on it would throw. With includeData "3,8" and products 3 and 5
				// ordered, only product 3's line is summed.
				List<String> list = new ArrayList<>(Arrays.asList(coupon.getIncludeData().split(","))) ;
				list.retainAll(productIds);
				for (OrderFormInfoEntity orderFormInfo : orderFormInfoList) {
					if (list.indexOf(orderFormInfo.getProductId().toString()) > -1) {
						sumPrice = sumPrice.add(orderFormInfo.getPrice().multiply(BigDecimal.valueOf(Integer.valueOf(orderFormInfo.getProductNum()))));
					}
				}
				return coupon.getPriceMin().compareTo(sumPrice) <= 0;
			} else if (CouponEnum.TypeEnum.KIND.getCode().equals(coupon.getType())) {// 分类数据可使用
				// The coupon's classify ids are narrowed to those of the ordered products, and the
				// products under them are loaded. Each loaded product adds the first order line
				// with its id, so a product on two lines counts once, and hidden products were
				// already removed from the lines.
				List<String> classifyIds = productClassifyService.getTwoClassifyByProductIds(StringUtils.join(productIds, ","))
						.stream().map(e -> String.valueOf(e.getId())).collect(Collectors.toList());
				List<String> list = new ArrayList<>(Arrays.asList(coupon.getIncludeData().split(","))) ;
				list.retainAll(classifyIds);
				List<ProductEntity> productList = productService.queryByChildClassify(list);
				for (ProductEntity product : productList) {
					for (OrderFormInfoEntity orderFormInfo : orderFormInfoList) {
						if (product.getId().equals(orderFormInfo.getProductId().longValue())) {
							sumPrice = sumPrice.add(orderFormInfo.getPrice().multiply(BigDecimal.valueOf(Integer.valueOf(orderFormInfo.getProductNum()))));
							break;
						}
					}
				}
				return coupon.getPriceMin().compareTo(sumPrice) <= 0;
			}
		}
		// Reached only when the coupon's type is null or none of WHOLE, PRODUCT or KIND, and such
		// a coupon is never usable.
		return false;
	}

	@Override
	public void updateUserCouponNotUsed(Map<String, Object> map) {
		userCouponDao.updateUserCouponNotUsed(map);
	}

	@Override
	public List<CouponOrderVO> queryByProductMapList(Map<String, Object> params) {
        return this.queryByProductMapList(params,null);
    }

	@Override
	public List<CouponOrderVO> queryByProductMapList(Map<String, Object> params,List<ActivitySalesOrderConfirmInfoDTO> dtos) {
		List<CouponOrderVO> couponOrderVOList = new ArrayList<>();
		final List<ActivitySalesOrderConfirmInfoDTO> confirmDtos ;
		// A null or empty list falls back to activitySalesService, queried with the same params
		// used for the user's coupons.
		if (null != dtos && !dtos.isEmpty()){
			confirmDtos = dtos;
		} else {
			confirmDtos = activitySalesService.queryProductListEnableSales(params);
		}
		List<Map<String, Object>> list = this.findUserCouponByUserId(params);
		// Keeps rows whose is_used is NOT_USED and is_stop is NOT_STOP, parsed from their string
		// form; rows missing either column are dropped.
		List<Map<String, Object>> allList = list.stream().filter(e -> null != e.get("is_used") &&
				Integer.valueOf(e.get("is_used").toString()) == CouponEnum.IsUsed.NOT_USED.getCode() &&
				null != e.get("is_stop") &&
				Integer.valueOf(e.get("is_stop").toString()) == CouponEnum.IsStop.NOT_STOP.getCode() ).collect(Collectors.toList());
		for (Map coupon : allList) {
			// Rows missing any of these four columns are skipped, so even a WHOLE coupon needs a
			// non-null include_data.
			if (null != coupon.get("type") && null != coupon.get("include_data") && null != coupon.get("price_min") && null != coupon.get("money")) {
				// couponStatus is set on the shared dtos (the caller's dtos are changed), so it is
				// cleared for each coupon.
				confirmDtos.forEach(e -> e.setCouponStatus(false));
				if (CouponEnum.TypeEnum.WHOLE.getCode().equals(coupon.get("type").toString())) {
					confirmDtos.forEach(e -> e.setCouponStatus(true));
				} else {
					// With include_data "12,30", a KIND coupon flags lines whose classifyId is 12
					// or 30, and a PRODUCT coupon flags lines whose productId is 12 or 30. Any
					// other type flags nothing, so the coupon is kept only if its price_min is
					// zero or less.
					List<String> includeIds = Arrays.asList(coupon.get("include_data").toString().split(","));
					if (CouponEnum.TypeEnum.KIND.getCode().equals(coupon.get("type").toString())) {
						for (ActivitySalesOrderConfirmInfoDTO dto : confirmDtos) {
							if (includeIds.indexOf(dto.getClassifyId().toString()) > -1) {
								dto.setCouponStatus(true);
							}
						}
					} else if (CouponEnum.TypeEnum.PRODUCT.getCode().equals(coupon.get("type").toString())) {
						for (ActivitySalesOrderConfirmInfoDTO dto : confirmDtos) {
							if (includeIds.indexOf(dto.getProductId().toString()) > -1) {
								dto.setCouponStatus(true);
							}
						}
					}
				}
				// Sums activityTotal over the lines this coupon covers; with nothing flagged the
				// sum is 0.
				BigDecimal sumPrice = confirmDtos.stream().filter(ActivitySalesOrderConfirmInfoDTO::isCouponStatus).map(ActivitySalesOrderConfirmInfoDTO::getActivityTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
				BigDecimal priceMin = new BigDecimal(coupon.get("price_min").toString());
				// Flagged lines with activityTotal 30 and 25 sum to 55, so a coupon with price_min
				// 50 is offered and one with 60 is not.
				if (priceMin.compareTo(sumPrice) <= 0) 	{
					CouponOrderVO vo = new CouponOrderVO();
					vo.setId(Long.valueOf(coupon.get("id").toString()));
					vo.setName(coupon.get("name").toString());
					vo.setPriceMin(priceMin);
					vo.setMoney(new BigDecimal(coupon.get("money").toString()));
					vo.setType(coupon.get("type").toString());
					if(null != coupon.get("start_time") && null != coupon.get("stop_time")) {
						// Keeps the first 10 characters of each value's string form, which is the
						// date part when it begins as yyyy-MM-dd; a shorter value would throw
						// StringIndexOutOfBoundsException.
						vo.setStartTime(coupon.get("start_time").toString().substring(0, 10));
						vo.setEndTime(coupon.get("stop_time").toString().substring(0, 10));
					}
					vo.setTypeName("通用");
					couponOrderVOList.add(vo);
				}
			}
		}
		// Largest money first; money is never null here, since rows without it were skipped.
		couponOrderVOList.sort(Comparator.comparing(CouponOrderVO::getMoney).reversed());
		return couponOrderVOList;
	}
}
