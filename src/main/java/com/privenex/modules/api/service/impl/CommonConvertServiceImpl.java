/*
 * Adds data for the API layer in four separate ways. It marks each product map with an
 * isCollection flag for the current user, attaches activity sales prices to product maps, fills a
 * DaDa delivery order from a created order form and the customer's address, and maps a payment
 * status string to an OrderPayStatus. The two product converters change the passed-in maps in
 * place and match products by the string form of their goods value. No state is kept between calls
 * beyond the injected services.
 */
package com.privenex.modules.api.service.impl;

import com.privenex.common.enums.OrderFormEnum.OrderPayStatus;
import com.privenex.common.enums.OrderFormEnum.OrderStatus;
import com.privenex.common.enums.OrderFormEnum.PayType;
import com.privenex.common.exception.RRException;
import com.privenex.modules.activity.dto.ActivitySalesDTO;
import com.privenex.modules.activity.service.ActivitySalesService;
import com.privenex.modules.activity.vo.ActivitySalesVO;
import com.privenex.modules.address.entity.DeliveryAddressEntity;
import com.privenex.modules.address.service.DeliveryAddressService;
import com.privenex.modules.api.entity.DadaOrderEntity;
import com.privenex.modules.api.service.CommonConvertService;
import com.privenex.modules.dada.config.DaDaConst;
import com.privenex.modules.dada.config.DaDaConst.DaDaStatus;
import com.privenex.modules.dada.config.DaDaConst.IsPrepay;
import com.privenex.modules.dada.service.DaDaService;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.pay.enums.AliPayEnum.TradeStatus;
import com.privenex.modules.pay.enums.WXPayEnum.WXPayTradeStatus;
import com.privenex.modules.productCollection.entity.ProductCollectionEntity;
import com.privenex.modules.productCollection.service.ProductCollectionService;
import com.qiniu.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonConvertServiceImpl implements CommonConvertService {
	
	@Autowired
	private ProductCollectionService productCollectionService;
	@Autowired
	private ActivitySalesService activitySalesService;
	@Autowired
	private DeliveryAddressService deliveryAddressService;
	@Autowired
	private DaDaService daDaService;

	/**
	 * 设置收藏状态
	 * @param params
	 * @param productList
	 */
	@Override
	public void convertToCollection(Map<String, Object> params, List<Map<String, Object>> productList) {
		// The goods value of each product map serves as its product id.
		List productIdList = productList.stream().map(e -> e.get("goods")).collect(Collectors.toList());
		// With no userId or no products, every product is marked 0 without any query; otherwise
		// params must hold storeId, since toString is called on it.
		if (params.get("userId") == null || productIdList.isEmpty()) {
			productList.forEach(e -> {e.put("isCollection", 0);});
		} else {
			// The ids go to the query as one comma-separated string, e.g. goods 12 and 7 become
			// "12,7".
			String productIds = StringUtils.join(productIdList, ",");
			Map<String, Object> map = new HashMap<>();
			map.put("userId", params.get("userId").toString());
			map.put("storeId", params.get("storeId").toString());
			map.put("productIds", productIds);
	        List<ProductCollectionEntity> collections = productCollectionService.queryListByProductIdIn(map);
	        for (Map<String, Object> product : productList) {
        		// state stays true until a collection with the same product id is found; the scan
        		// compares every product against every returned collection.
        		boolean state = true;
	        	for (ProductCollectionEntity productCollection : collections) {
	                if (product.get("goods").toString().equals(productCollection.getProductId().toString())) {
	                	//已收藏
	                	product.put("isCollection", 1);
	                	state = false;
	                	break;
	                }
	        	}
	        	// No matching collection means the product is marked 0, not collected.
	        	if (state) {
	            	//未收藏
	            	product.put("isCollection", 0);
	        	}
	        }
		}
	}
	
	/**
	 * 设置活动销售价
	 * @param params
	 * @param productList
	 */
	@Override
	public void convertToActivitySales(Map<String, Object> params, List<Map<String, Object>> productList) {
		List productIdList = productList.stream().map(e -> e.get("goods")).collect(Collectors.toList());
		// With no products nothing is queried and no map gets a productSales key; otherwise params
		// must hold storeId.
		if (!productIdList.isEmpty()) {
			Map<String, Object> map = new HashMap<>();
			map.put("storeId", params.get("storeId").toString());
			// Unlike convertToCollection, the ids are passed as a List rather than a joined
			// string.
			map.put("productId", productIdList);
			// Each returned map is read for productId and a productSales list whose items are cast
			// to ActivitySalesDTO; any other item type throws ClassCastException.
			List<Map> mapList = activitySalesService.queryByProductInAndStoreId(map);
	        for (Map<String, Object> product : productList) {
	        	for (Map activitySalesMap : mapList) {
	        		// Rows without productId are skipped. The first matching row wins, and its
	        		// DTOs are converted to VOs and stored on the product. Products with no
	        		// matching row are left without a productSales key.
	        		if (null != activitySalesMap.get("productId") && product.get("goods").toString().equals(activitySalesMap.get("productId").toString())) {
	        			List<ActivitySalesVO> salesVOS = new ArrayList<>();
	        			for (Object object : (List)activitySalesMap.get("productSales")) {
	        				salesVOS.add(activitySalesService.convertDTOToVO((ActivitySalesDTO) object));
	        			}
	        			product.put("productSales", salesVOS);
	        			break;
				    }
	        	}
	        }
		}
	}

	/**
	 * Copies order-form fields into the DaDa order entity. The cargo price is the paid amount
	 * minus freight, e.g. 25.00 paid with 5.00 freight gives 20.00. A missing delivery address
	 * throws RRException after the earlier fields have already been set on orderEntity.
	 */
	@Override
	public void convertToDaDaOrderForm(CreateOrderFormDTO orderForm,DadaOrderEntity orderEntity){
		orderEntity.setOriginId(orderForm.getOrderNum());
		orderEntity.setCargoNum(orderForm.getGoodsSeize());
		orderEntity.setCargoPrice(orderForm.getMoneyPay().subtract(orderForm.getFreightPay()));
		orderEntity.setIsPrepay(IsPrepay.IS_FALSE.getCode());
        orderEntity.setExpectedFetchTime(DaDaConst.getExpectedFetchTime());
        orderEntity.setCallback(com.privenex.modules.dada.config.DaDaConfig.callback);
        orderEntity.setCityCode(orderForm.getCityCode());
        // The DaDa shop number is looked up from the order's store id through DaDaService.
        orderEntity.setShopNo(daDaService.queryShopNoByStoreId(orderForm.getStoreId()));
        DeliveryAddressEntity addressEntity = deliveryAddressService.queryObject(orderForm.getAddressId());
        if(null == addressEntity){
        	throw new RRException("用户地址信息错误");
		}
        orderEntity.setReceiverName(addressEntity.getName());
        orderEntity.setReceiverAddress(addressEntity.getAddress());
        orderEntity.setReceiverLat(addressEntity.getReceiverLat());
        orderEntity.setReceiverLng(addressEntity.getReceiverLng());
        orderEntity.setReceiverPhone(addressEntity.getPhone());
        // The address phone fills both receiver phone and receiver tel.
        orderEntity.setReceiverTel(addressEntity.getPhone());
        orderEntity.setInfo(orderForm.getMarks());
		// The same getCode value is used for both the deliver and pickup locker codes.
		orderEntity.setDeliverLockerCode(orderForm.getGetCode());
		orderEntity.setPickupLockerCode(orderForm.getGetCode());
		// A new delivery order always starts in the DaDa WAIT status.
		orderEntity.setOrderStatus(DaDaStatus.WAIT.getCode());
	}

	/**
	 * 对应不支付状态并且返回
	 * @param payStatus
	 * @param payType
	 * @return
	 */
	@Override
	public OrderPayStatus convertToOrderPayStatus(String payStatus,String payType) {
		// Starts as ERROR, which is what comes back for blank input, an unknown payType, or a
		// status no branch recognises.
		OrderPayStatus orderPayStatus = OrderPayStatus.ERROR;
		if(StringUtils.isNullOrEmpty(payStatus) || StringUtils.isNullOrEmpty(payType)) {
			return orderPayStatus;
		}
		// payType picks the branch. Alipay compares TradeStatus codes, balance compares the
		// order's own OrderStatus codes, and WeChat compares WXPayTradeStatus enum names.
		if(PayType.ALIPAY.getCode().equals(payType)) {
			//支付宝订单
			if(TradeStatus.WAIT_BUYER_PAY.getCode().equals(payStatus)) {
				//交易创建，等待买家付款 也是未付款
				orderPayStatus = OrderPayStatus.WAIT_PAY;
			}else if(TradeStatus.TRADE_CLOSED.getCode().equals(payStatus)) {
				//未付款交易超时关闭，或支付完成后全额退款   关闭
				orderPayStatus = OrderPayStatus.CLOSED;
			}else if(TradeStatus.TRADE_SUCCESS.getCode().equals(payStatus)) {
				//交易支付成功 支付成功
				orderPayStatus = OrderPayStatus.SUCCESS;
			}else if(TradeStatus.TRADE_FINISHED.getCode().equals(payStatus)) {
				//交易结束，不可退款  完成
				orderPayStatus = OrderPayStatus.FINISHED;
			}
		}else if(PayType.BALANCE.getCode().equals(payType)) {
			//余额账户 两个为代表已支付  和 售货机取餐异常 也就是已支付
			if(OrderStatus.CREATE.getCode().equals(payStatus)) {
				//1,创建（未支付）	等待支付
				orderPayStatus = OrderPayStatus.WAIT_PAY;
			}else if(OrderStatus.CLOSED.getCode().equals(payStatus) || OrderStatus.CANCEL.getCode().equals(payStatus) || OrderStatus.REFUND.getCode().equals(payStatus)){
				//2取消	close 5关闭  已退款 6退款
				orderPayStatus = OrderPayStatus.CLOSED;
			}else if(OrderStatus.PAY.getCode().equals(payStatus) || OrderStatus.TAKING.getCode().equals(payStatus) || OrderStatus.SONG.getCode().equals(payStatus)) {
				/*3已付款（未取餐） 4已取餐（未完成） 取餐异常*/
				orderPayStatus = OrderPayStatus.SUCCESS;
			}else if(OrderStatus.FINISH.getCode().equals(payStatus)) {
				//7已完成  已完成
				orderPayStatus = OrderPayStatus.FINISHED;
			}
		}else if(PayType.WECHAT.getCode().equals(payType)) {
			// The WeChat checks are separate ifs, not else-ifs, but enum names are distinct, so at
			// most one matches; e.g. NOTPAY gives CLOSED and USERPAYING gives WAIT_PAY.
			if(WXPayTradeStatus.SUCCESS.name().equals(payStatus)) {
				//微信订单	SUCCESS—支付成功 成功
				orderPayStatus = OrderPayStatus.SUCCESS;
			}
			if(WXPayTradeStatus.CLOSED.name().equals(payStatus) || WXPayTradeStatus.NOTPAY.name().equals(payStatus) || WXPayTradeStatus.PAYERROR.name().equals(payStatus)) {
				//CLOSED—已关闭	 NOTPAY—未支付 PAYERROR—支付失败  关闭
				orderPayStatus = OrderPayStatus.CLOSED;
			}
			if(WXPayTradeStatus.USERPAYING.name().equals(payStatus)) {
				//USERPAYING--用户支付中 待支付
				orderPayStatus = OrderPayStatus.WAIT_PAY;
			}
		}
		return orderPayStatus;
	}

}
