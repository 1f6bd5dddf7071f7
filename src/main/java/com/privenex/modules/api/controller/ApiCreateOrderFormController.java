/*
 * Handles order submission, payment, refund, cancellation and order queries for the app,
 * mini-program, vending-machine and reservation clients. Each submit endpoint follows the same
 * path: paramsFilter, then checkParams (which calls packageSales and checkPayType), the store
 * stock check, checkPrice, createOrder, then freezePartsMotor and one of the pay helpers. All of
 * these steps share one CreateOrderFormDTO. The order matters: checkPrice reads the user, coupon,
 * dingDou, activity and freight that packageSales stored, and createOrder reads the unit prices
 * that checkPrice wrote onto each line. Refunds branch on the pay type saved with the order, and
 * continuePay and reserve/pay resume orders that are still in the CREATE state.
 */
package com.privenex.modules.api.controller;

import com.alipay.api.domain.AlipayTradeAppPayModel;
import com.alipay.api.domain.AlipayTradePayModel;
import com.alipay.api.domain.AlipayTradePrecreateModel;
import com.alipay.api.domain.AlipayTradeRefundModel;
import com.privenex.common.enums.ActivitySalesEnum;
import com.privenex.common.enums.CouponEnum;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.enums.ReturnEnum;
import com.privenex.common.enums.SysSmsEnum;
import com.privenex.common.exception.RRException;
import com.privenex.common.utils.BigDecimalUtils;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.activity.dto.ActivitySalesDTO;
import com.privenex.modules.activity.service.ActivitySalesService;
import com.privenex.modules.address.entity.DeliveryAddressEntity;
import com.privenex.modules.address.service.DeliveryAddressService;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.entity.DadaOrderEntity;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.interceptor.AuthorizationInterceptor;
import com.privenex.modules.api.service.CommonConvertService;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.api.util.Code;
import com.privenex.modules.coupon.entity.CouponEntity;
import com.privenex.modules.coupon.service.UserCouponService;
import com.privenex.modules.dada.service.DaDaService;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;
import com.privenex.modules.orderForm.service.OrderFormInfoService;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.orderForm.vo.OrderFormInfoVO;
import com.privenex.modules.orderForm.vo.OrderFormVO;
import com.privenex.modules.pay.entity.alipay.AliResult;
import com.privenex.modules.pay.entity.wxpay.WXResult;
import com.privenex.modules.pay.enums.PayResultEnum;
import com.privenex.modules.pay.service.AlipayService;
import com.privenex.modules.pay.service.WXPayService;
import com.privenex.modules.shoppingCart.entity.ShoppingCartEntity;
import com.privenex.modules.shoppingCart.service.ShoppingCartService;
import com.privenex.modules.sms.service.SysSmsService;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.store.service.StoerService;
import com.privenex.modules.sys.entity.SysEffectiveEntity;
import com.privenex.modules.sys.service.SysEffectiveService;
import com.qiniu.util.StringUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;

import org.apache.shiro.crypto.hash.Sha256Hash;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/orderForm")
public class ApiCreateOrderFormController {

    /**
     * Log lines for order placement are prefixed with 下单 so the submit failures can be grepped
     * together.
     */
    private final static Logger log = LoggerFactory.getLogger(ApiCreateOrderFormController.class);
    @Autowired
    private OrderFormService orderFormService;
    @Autowired
    private UserService userService;
    @Autowired
    private UserCouponService userCouponService;
    /**
     * Used both for the store-level stock check before pricing and for the per-store price lookup
     * in checkPrice.
     */
    @Autowired
    private StoerService stoerService;
    @Autowired
    private SysEffectiveService sysEffectiveService;
    @Autowired
    private ShoppingCartService shoppingCartService;
    /**
     * Holds per-store slot records with surplus and freeze counts; reserveOrder reads a slot price
     * from it and freezePartsMotor moves quantity from surplus to freeze through it.
     */
    @Autowired
    private PartsMotorService partsMotorService;
    @Autowired
    private OrderFormInfoService orderFormInfoService;
    @Autowired
    private AlipayService alipayService;
    @Autowired
    private ActivitySalesService activitySalesService;
    @Autowired
    private CommonConvertService commonConvertService;
    /**
     * Receives a delivery order only for the APP_DADA order type, after the main order has been
     * saved.
     */
    @Autowired
    private DaDaService daDaService;
    @Autowired
    private DeliveryAddressService deliveryAddressService;
    @Autowired
    private SysSmsService sysSmsService;
    /**
     * WeChat calls cover app, mini-program, native (QR) and pay-code payments, plus refunds.
     */
    @Autowired
    private WXPayService wxPayService;

    /**
     * app调用接口
     * 支付返回数组data:{
     * 微信或支付宝的支付信息,
     * getCode:取货码,
     * overdueTime:过期时间
     * }
     *
     * @param params
     * @return
     */
    @RequestMapping("appSub")
    @Transactional
    public synchronized R appSub(@RequestBody Map<String, Object> params) {
        // The method lock is on this controller instance, the same monitor used by miniProgramSub,
        // continuePay, the refund block and the private synchronized helpers, so these sections
        // never run at the same time.
        CreateOrderFormDTO orderFormDTO = new CreateOrderFormDTO();
        // The result is a new map: null values are dropped and every value becomes a trimmed
        // string, so all later parsing works on text.
        params = paramsFilter(params);
        // Fills the DTO from the request or throws; nothing has been written yet, so a failure
        // here leaves no trace.
        this.checkParams(params, orderFormDTO);
        // The stock check runs before checkPrice because checkPrice already writes: it marks a
        // coupon used and lowers the user's dingDou.
        if (!(stoerService.checkStoreStock(orderFormDTO))) {
            return R.error(OrderFormEnum.OrderMsg.STORE_STOCK_NOT_ENOUGH.getMsg());
        }
        // Recomputes the payable amount from store prices and discounts, and throws unless it
        // equals the client's moneyPay.
        this.checkPrice(orderFormDTO);
        // Assigns orderNum, the overdue time and the CREATE state; the delivery conversion and the
        // pay helpers below read these values from the DTO.
        this.createOrder(orderFormDTO);
        //如果是达达订单
        if (OrderFormEnum.OrderType.APP_DADA.getCode().equals(orderFormDTO.getOrderType())) {
            DadaOrderEntity orderEntity = new DadaOrderEntity();
            // Runs after createOrder so that the converted delivery order already carries the
            // generated orderNum.
            commonConvertService.convertToDaDaOrderForm(orderFormDTO, orderEntity);
            daDaService.addOrder(orderEntity);
        }
        //如果从购物车下单支付 则删除购物车
        if (OrderFormEnum.OrderPaySource.SHOP_CART.getStatus() == orderFormDTO.getOrderPaySource()) {
            this.removeShopCart(orderFormDTO);
        }
        // Freezing comes after the order rows are saved; if nothing can be frozen it throws and
        // the request fails.
        this.freezePartsMotor(orderFormDTO);
        // A zero moneyPay is settled at once; otherwise the helper dispatches on payType to
        // WeChat, Alipay or balance payment.
        return this.pullAppPay(orderFormDTO);
    }

    /**
     * Mini-program checkout follows the same steps as appSub but pays through miniProgramPay,
     * which offers only WeChat and balance.
     */
    @RequestMapping("miniProgramSub")
    @Transactional
    public synchronized R miniProgramSub(@RequestBody Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId){
        CreateOrderFormDTO orderFormDTO = new CreateOrderFormDTO();
        params = paramsFilter(params);
        // The body's userId must equal the id the interceptor put on the request; String.valueOf
        // turns a missing userId into "null", which never matches a Long's text, so it is rejected
        // here.
        if (!loginUserId.toString().equals(String.valueOf(params.get("userId")))) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        this.checkParams(params, orderFormDTO);
        if (!(stoerService.checkStoreStock(orderFormDTO))) {
            return R.error(OrderFormEnum.OrderMsg.STORE_STOCK_NOT_ENOUGH.getMsg());
        }
        this.checkPrice(orderFormDTO);
        this.createOrder(orderFormDTO);
        //如果是达达订单
        if (OrderFormEnum.OrderType.APP_DADA.getCode().equals(orderFormDTO.getOrderType())) {
            DadaOrderEntity orderEntity = new DadaOrderEntity();
            commonConvertService.convertToDaDaOrderForm(orderFormDTO, orderEntity);
            daDaService.addOrder(orderEntity);
        }
        //如果从购物车下单支付 则删除购物车
        if (OrderFormEnum.OrderPaySource.SHOP_CART.getStatus() == orderFormDTO.getOrderPaySource()) {
            this.removeShopCart(orderFormDTO);
        }
        this.freezePartsMotor(orderFormDTO);
        // The mini-program WeChat flow returns the unified-order result directly; there is no
        // Alipay branch.
        return this.miniProgramPay(orderFormDTO);
    }

    /**
     * 售货机(微信付款码支付)
     * 支付宝当面付(条形码)
     * 订单信息 同 appSub接口
     * 参数 authCode:微信|支付宝提供的支付码
     * 返回
     * data
     * {'status':状态,'orderNum':订单编号}
     *
     * @param params
     * @return
     */
    @AuthIgnore
    @RequestMapping("subMachine")
    @Transactional
    public R subMachine(@RequestBody Map<String, Object> params) {
        // Vending machine pay-code checkout. It has @AuthIgnore and no method lock, and it skips
        // the delivery and cart steps; checkPayType has already required authCode and partsUpperId
        // for RES or STORE orders paid by Alipay or WeChat.
        CreateOrderFormDTO orderFormDTO = new CreateOrderFormDTO();
        params = paramsFilter(params);
        this.checkParams(params, orderFormDTO);
        if (!stoerService.checkStoreStock(orderFormDTO)) {
            return R.error(OrderFormEnum.OrderMsg.STORE_STOCK_NOT_ENOUGH.getMsg());
        }
        this.checkPrice(orderFormDTO);
        this.createOrder(orderFormDTO);
        this.freezePartsMotor(orderFormDTO);
        // Charges the scanned pay code straight away and reports success, waiting or error along
        // with the orderNum.
        return this.faceToFacePay(orderFormDTO);
    }

    /**
     * 售货机扫码支付(微信native支付，支付宝预下单)
     *
     * @param params
     * @return
     */
    @AuthIgnore
    @RequestMapping("subMachine2")
    @Transactional
    public R subMachine2(@RequestBody Map<String, Object> params) {
        // Same as subMachine, but the machine shows a QR code instead of scanning one.
        CreateOrderFormDTO orderFormDTO = new CreateOrderFormDTO();
        params = paramsFilter(params);
        this.checkParams(params, orderFormDTO);
        if (!stoerService.checkStoreStock(orderFormDTO)) {
            return R.error(OrderFormEnum.OrderMsg.STORE_STOCK_NOT_ENOUGH.getMsg());
        }
        this.checkPrice(orderFormDTO);
        this.createOrder(orderFormDTO);
        this.freezePartsMotor(orderFormDTO);
        // Returns the WeChat code_url or the Alipay precreate result for the machine to render.
        return this.precreatePay(orderFormDTO);
    }

    @AuthIgnore
    @RequestMapping("reserve")
    @Transactional
    public R reserveOrder(@RequestBody Map<String, Object> params) {
        // Builds a one-item reservation directly from the request, without checkParams or
        // checkPrice, so no coupon, dingDou or activity applies; it is paid later through
        // reserve/pay.
        CreateOrderFormDTO orderFormDTO = new CreateOrderFormDTO();
        //商品数量2
        if (ParamsUtils.isEmpty(params.get("productId"))) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        // Gathers every line of this user's orders that are still in CREATE state, so the limit
        // counts open, unpaid reservations.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", params.get("userId"));
        map.put("orderState", OrderFormEnum.OrderStatus.CREATE.getCode());
        List<OrderFormVO> formVOList = orderFormService.queryForm(map);
        List<OrderFormInfoVO> formInfoVOS = new ArrayList<>();
        formVOList.forEach(e -> formInfoVOS.addAll(e.getOrderFormInfoVOList()));
        // Counts matching order lines, not units: two open orders that each hold product 7 count
        // as 2, whatever their quantities.
        long count = formInfoVOS.stream().filter(e -> e.getProductId().equals(Integer.valueOf(params.get("productId").toString()))).count();
        // The request is refused once the count of open lines reaches the COUNT_2 count.
        if (count >= OrderFormEnum.OrderCreateCount.COUNT_2.getCount()) {
            return R.error(ReturnEnum.Code.COUNT_OVER.getCode(), OrderFormEnum.OrderMsg.CREATE_COUNT_OVER.getMsg());
        }
        //RES 【参数】orderType
        if (ParamsUtils.isEmpty(params.get("orderType"))) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        // Only the literal type RES is accepted here, while checkParams also gives pickup codes to
        // APP-RES and APP-DADA.
        if (!params.get("orderType").toString().equals("RES")) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_TYPE_ERROR.getMsg());
        }
        orderFormDTO.setOrderType(params.get("orderType").toString());
        // The pickup code is drawn as unique against existing orders before any row is written.
        orderFormDTO.setGetCode(this.getCode());
        //用户
        if (ParamsUtils.isEmpty(params.get("userId"))) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        orderFormDTO.setUser(params.get("userId").toString());
        //店铺
        if (ParamsUtils.isEmpty(params.get("storeId"))) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        orderFormDTO.setStoreId(params.get("storeId").toString());
        //商品价格
        List<OrderFormInfoEntity> formInfoEntities = new ArrayList<>();
        // A reservation always has a single line with quantity "1", and goodsSeize is 1 to match.
        OrderFormInfoEntity formInfoEntity = new OrderFormInfoEntity();
        formInfoEntity.setProductId(Integer.valueOf(params.get("productId").toString()));
        formInfoEntity.setProductNum("1");
        formInfoEntities.add(formInfoEntity);
        orderFormDTO.setOrderFormInfoEntityList(formInfoEntities);
        orderFormDTO.setGoodsSeize(1);
        Map<String, Object> goodsData = new HashMap<>();
        goodsData.put("storeId", params.get("storeId"));
        goodsData.put("goods", params.get("productId"));
        // The price comes from the slot record for this store and product; a missing slot ends the
        // request before anything is saved.
        PartsMotorEntity partsMotorEntity = partsMotorService.getByStoreAndGoods(goodsData);
        if (partsMotorEntity == null) {
            return R.error(OrderFormEnum.OrderMsg.STOREHOUSE_PRODUCT_ERROR.getMsg());
        }
        // moneyPay and moneyTotal both equal the slot's new price, because no discounts apply to a
        // reservation at this stage.
        orderFormDTO.setMoneyPay(partsMotorEntity.getPriceNew());
        orderFormDTO.setMoneyTotal(partsMotorEntity.getPriceNew());
        if (!stoerService.checkStoreStock(orderFormDTO)) {
            return R.error(OrderFormEnum.OrderMsg.STORE_STOCK_NOT_ENOUGH.getMsg());
        }
        // Line price and total are set here in place of checkPrice; createOrder then recomputes
        // total as price × 1, which gives the same value.
        orderFormDTO.getOrderFormInfoEntityList().forEach(e -> {
            e.setPrice(partsMotorEntity.getPriceNew());
            e.setTotal(partsMotorEntity.getPriceNew());
        });
        //生成订单
        this.createOrder(orderFormDTO);
        // Stock is frozen at reservation time, even though no payment has been taken yet.
        this.freezePartsMotor(orderFormDTO);
        // The client gets only the pickup code and overdue time; the orderNum for reserve/pay is
        // not in this response.
        Map<String, Object> data = new HashMap<>();
        data.put("getCode", orderFormDTO.getGetCode());
        data.put("overdueTime", orderFormDTO.getOverdueTime());
        return R.ok().put("data", data);
    }

    /**
     * Pays an existing reservation at the machine with a scanned pay code or with balance,
     * re-pricing it from current store prices first.
     */
    @AuthIgnore
    @Transactional
    @RequestMapping("reserve/pay")
    public R reserveOrderPay(@RequestBody Map<String, Object> params) {
        params = paramsFilter(params);
        // paramsFilter drops nulls, so this also catches an orderNum that was sent as JSON null.
        if (null == params.get("orderNum")) {
            return R.error("【orderNum】参数缺失");
        }
        OrderFormEntity formEntity = orderFormService.findOrderFormEntityByOrderNum(params);
        if (formEntity == null) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_NUM_ENOUGH.getMsg());
        }
        // Only orders still in CREATE state can be paid; paid or cancelled orders get a status
        // error.
        if (!(OrderFormEnum.OrderStatus.CREATE.getCode().equals(formEntity.getOrderState()))) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_STATUS_ERROR.getMsg());
        }
        CreateOrderFormDTO orderFormDTO = new CreateOrderFormDTO();
        // Copies the stored order into the DTO, including storeId, orderType, user and moneyTotal,
        // which the checks below compare against.
        BeanUtils.copyProperties(formEntity, orderFormDTO);
        List<OrderFormInfoEntity> formInfoEntityList = orderFormInfoService.queryByFormId(formEntity.getOrderNum());
        // A reservation must have exactly one line; zero lines or several lines are refused.
        if (formInfoEntityList.isEmpty() || formInfoEntityList.size() > 1) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_PRODUCT_ERROR.getMsg());
        }
        orderFormDTO.setOrderFormInfoEntityList(formInfoEntityList);
        // orderPaySource and orderType are injected so that packageSales and checkPayType see the
        // stored order type, not a client-supplied one.
        params.put("orderPaySource", OrderFormEnum.OrderPaySource.DIRECT.getStatus());
        params.put("orderType", formEntity.getOrderType());
        // Reloads the user and any coupon, dingDou or activity named in this request; these are
        // then applied by checkPrice.
        this.packageSales(params, orderFormDTO);
        //店铺
        if (ParamsUtils.isEmpty(params.get("storeId"))) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        // The paying machine's store must be the store the reservation was made at.
        if (!(orderFormDTO.getStoreId().equals(params.get("storeId").toString()))) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_STORE_ERROR.getMsg());
        }
        orderFormDTO.setStoreId(params.get("storeId").toString());
        // Because the stored type is RES, Alipay and WeChat need authCode, balance needs smsCode,
        // and partsUpperId is always required.
        this.checkPayType(params, orderFormDTO);
        //商品价格
        if (ParamsUtils.isEmpty(params.get("moneyPay"))) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        // The client's moneyPay must match what checkPrice recomputes from current prices, minus
        // any discounts given in this request.
        orderFormDTO.setMoneyPay(new BigDecimal(params.get("moneyPay").toString()));
        this.checkPrice(orderFormDTO);
        // The new payable amount is saved on the order before charging; when the service reports
        // that nothing was updated, the request ends with a status error.
        if (!orderFormService.updateOrderMoneyPay(orderFormDTO)) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_STATUS_ERROR.getMsg());
        }
        return this.faceToFacePay(orderFormDTO);
    }

    @RequestMapping("continue/pay")
    @Transactional
    public synchronized R continuePay(@RequestBody Map<String, Object> params) {
        // Resumes payment for an unpaid APP_RES or APP_DADA order under the controller lock;
        // prices are not recomputed, so the stored moneyPay is charged.
        params = paramsFilter(params);
        CreateOrderFormDTO orderFormDTO = new CreateOrderFormDTO();
        if (ParamsUtils.isEmpty(params.get("orderNum"))) {
            return R.error("订单编号参数缺失");
        }
        if (ParamsUtils.isEmpty(params.get("userId"))) {
            return R.error(OrderFormEnum.OrderMsg.USER_NOT_LOGIN.getMsg());
        }
        orderFormDTO.setUser(params.get("userId").toString());
        //获取用户信息
        UserEntity user = userService.findUserEntityById(Long.parseLong(params.get("userId").toString()));
        if (null == user) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        orderFormDTO.setUserEntity(user);
        // The filtered params, with orderNum and userId among them, act as the query filter; the
        // call must match exactly one order.
        List<OrderFormVO> formVOList = orderFormService.queryForm(params);
        if (formVOList.isEmpty()) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_NUM_ERROR.getMsg());
        }
        if (formVOList.size() > 1) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
        }
        OrderFormVO orderFormVO = formVOList.get(0);
        if (!(OrderFormEnum.OrderStatus.CREATE.getCode().equals(orderFormVO.getOrderState()))) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_STATUS_ERROR.getMsg());
        }
        // Only the two app order types can resume here; machine order types are resumed through
        // reserve/pay instead.
        if (!(OrderFormEnum.OrderType.APP_RES.getCode().equals(orderFormVO.getOrderType())) && !(OrderFormEnum.OrderType.APP_DADA.getCode().equals(orderFormVO.getOrderType()))) {
            return R.error(OrderFormEnum.OrderMsg.ORDER_TYPE_ERROR.getMsg());
        }
        // The copy runs before checkPayType so the stored orderType decides which extra fields the
        // pay type requires.
        BeanUtils.copyProperties(orderFormVO, orderFormDTO);
        //验证支付方式
        this.checkPayType(params, orderFormDTO);
        //保存本次支付方式, 支付回调与退款按此方式处理
        OrderFormEntity payTypeForm = new OrderFormEntity();
        // Only orderNum and payType are set on this entity, so the update carries the newly chosen
        // payment method.
        payTypeForm.setOrderNum(orderFormDTO.getOrderNum());
        payTypeForm.setPayType(orderFormDTO.getPayType());
        orderFormService.updateOrderState(payTypeForm);
        return this.pullAppPay(orderFormDTO);
    }

    @PostMapping("/cancel")
    public R cancel(@RequestBody Map<String, Object> params) {
        // Only checks that both ids are present; ownership and state rules for cancellation are
        // left to cancelOrder, and this endpoint is not transactional at this level.
        if (ParamsUtils.isEmpty(params.get("userId"))) {
            return R.error("参数(userId)缺失！");
        }
        if (ParamsUtils.isEmpty(params.get("orderNum"))) {
            return R.error("参数(orderNum)缺失！");
        }
        orderFormService.cancelOrder(params.get("orderNum").toString(), params.get("userId").toString());
        return R.ok();

    }

    /**
     * Refunds a paid order in full to the channel it was paid with.
     */
    @RequestMapping("refund")
    @Transactional
    public R refund(@RequestBody Map<String, Object> params) {
        //参数orderNum  userId
        if (ParamsUtils.isEmpty(params.get("orderNum"))) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        if (ParamsUtils.isEmpty(params.get("userId"))) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        synchronized (this) {
            //锁定订单行直到事务提交, 同一订单的退款依次执行
            params.put("forUpdate", true);
            // The flag goes into the same map as orderNum and userId, which then serves as the
            // lookup filter.
            OrderFormEntity formEntity = orderFormService.findOrderFormEntityByOrderNum(params);
            if (null == formEntity) {
                return R.error(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
            }
            // Only orders in PAY state can be refunded, so a second refund of the same order fails
            // here once refundOrder has moved it out of PAY.
            if (!(OrderFormEnum.OrderStatus.PAY.getCode().equals(formEntity.getOrderState()))) {
                return R.error(OrderFormEnum.OrderMsg.ORDER_STATUS_ERROR.getMsg());
            }
            //买家是否为本人
            if (!(params.get("userId").toString().equals(formEntity.getUser()))) {
                return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
            }
            if (OrderFormEnum.OrderType.APP_DADA.getCode().equals(formEntity.getOrderType())) {
            }
            // The order is marked refunded before the gateway call; if the gateway reports WAIT or
            // ERROR, the thrown RRException fails the transactional request.
            orderFormService.refundOrder(formEntity);
            String payType = formEntity.getPayType();
            if (OrderFormEnum.PayType.WECHAT.getCode().equals(payType)) {
                // WeChat amounts are passed as moneyPay × 100, once as the refund amount and once
                // as the total, so a 12.50 order refunds 1250 in full.
                WXResult result = wxPayService.refund(formEntity.getOrderNum(), BigDecimalUtils.multiply(formEntity.getMoneyPay(),100), BigDecimalUtils.multiply(formEntity.getMoneyPay(),100));
                if (PayResultEnum.Code.WAIT.name().equals(result.getCode())) {
                    throw new RRException(PayResultEnum.ResultMsg.REPEAT_SEND.getMsg());
                }
                if (PayResultEnum.Code.ERROR.name().equals(result.getCode())) {
                    throw new RRException(PayResultEnum.ResultMsg.REGISTERS_ERROR.getMsg());
                }
            } else if (OrderFormEnum.PayType.ALIPAY.getCode().equals(payType)) {
                AlipayTradeRefundModel model = new AlipayTradeRefundModel();
                // Alipay takes the amount as the plain text of moneyPay, for example "12.50", with
                // orderNum as the out trade number.
                model.setRefundAmount(String.valueOf(formEntity.getMoneyPay()));
                model.setOutTradeNo(formEntity.getOrderNum());
                AliResult result = alipayService.refund(model);
                if (PayResultEnum.Code.ERROR.name().equals(result.getCode())) {
                    throw new RRException(OrderFormEnum.OrderMsg.REFUND_ERROR.getMsg());
                }
                // WAIT is treated like ERROR here, so an Alipay refund must report success
                // immediately.
                if (PayResultEnum.Code.WAIT.name().equals(result.getCode())) {
                    throw new RRException(OrderFormEnum.OrderMsg.REFUND_ERROR.getMsg());
                }
            } else if (OrderFormEnum.PayType.BALANCE.getCode().equals(payType)) {
                // The user row is re-read with an update lock, and the full moneyPay is added to
                // the current balance: 5.00 plus a 12.50 refund gives 17.50.
                UserEntity user = userService.findUserEntityByIdForUpdate(Long.parseLong(params.get("userId").toString()));
                Map<String, Object> map = new HashMap<>();
                map.put("balance", user.getBalance().add(formEntity.getMoneyPay()));
                map.put("userId", user.getUserId());
                userService.updateUserBalance(map);
            } else {
                // An order with any other or missing payType cannot be refunded and fails the
                // request.
                throw new RRException(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
            }
        }

        return R.ok();
    }

    /**
     * Paged order list for the logged-in user; the body's userId must match the id the interceptor
     * supplies.
     */
    @RequestMapping("/queryByUser")
    public R queryByUser(@RequestBody Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        if (ParamsUtils.isEmpty(params.get("userId"))){
            return R.error("参数【userId】缺失！");
        }
        if (!loginUserId.toString().equals(params.get("userId").toString())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        if (ParamsUtils.isEmpty(params.get("page"))) {
            return R.error("参数【page】缺失！");
        }
        if (ParamsUtils.isEmpty(params.get("limit"))) {
            return R.error("参数【limit】缺失！");
        }
        // Query reads page and limit from the same params; the same object feeds both the list
        // query and the total count.
        Query query = new Query(params);
        List<OrderFormVO> orderFormVOS = orderFormService.queryForm(query);
        int total = orderFormService.queryTotal(query);
        // PageUtils takes the rows, total count, page size and current page.
        PageUtils pageUtil = new PageUtils(orderFormVOS, total, query.getLimit(), query.getPage());
        return R.ok().put("data", pageUtil);
    }

    @AuthIgnore
    @RequestMapping("query/orderNum")
    public R queryByOrderNum(@RequestBody Map<String, Object> params) {
        if (ParamsUtils.isEmpty(params.get("orderNum"))) {
            return R.error("参数【orderNum】缺失");
        }
        OrderFormEntity orderFormEntity= orderFormService.findOrderFormEntityByOrderNum(params);
        if (null==orderFormEntity){
            return R.error(OrderFormEnum.OrderMsg.ORDER_NUM_ENOUGH.getMsg());
        }
        return R.ok().put("data",orderFormEntity);
    }

    /**
     * 验证参数
     *
     * @param params
     * @param orderFormDTO
     */
    private void checkParams(Map<String, Object> params, CreateOrderFormDTO orderFormDTO) {
        //订单类型
        if (ParamsUtils.isEmpty(params.get("orderType"))) {
            // orderType is checked first because packageSales and checkPayType both read it from
            // params.
            log.error("下单:orderType缺失");
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        //APP-RES、RES、APP-DADA 需要取货码
        if (params.get("orderType").toString().equals("APP-RES") || params.get("orderType").toString().equals("RES") || params.get("orderType").toString().equals("APP-DADA")) {
            orderFormDTO.setGetCode(this.getCode());
        }
        // Loads the user, address, coupon, dingDou and activity before the products are parsed;
        // any of them can throw.
        this.packageSales(params, orderFormDTO);
        //判断商品
        if (ParamsUtils.isEmpty(params.get("products"))) {
            log.error("下单:" + OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        // products is parsed with json-lib, and each element is cast to Map, which holds because
        // its JSON objects implement Map.
        Object[] objects = JSONArray.fromObject(params.get("products")).toArray();
        List<OrderFormInfoEntity> formInfoEntityList = new ArrayList<>();
        for (Object productInfo : objects) {
            OrderFormInfoEntity formInfoEntity = new OrderFormInfoEntity();
            Map productMap = (Map) productInfo;
            // Both productId and num are required for every element; num is kept as text and
            // parsed later, so non-numeric text fails in checkPrice.
            if (null == productMap.get("productId") || null == productMap.get("num")) {
                log.error("下单:" + OrderFormEnum.OrderMsg.ORDER_PRODUCT_ERROR.getMsg());
                throw new RRException(OrderFormEnum.OrderMsg.ORDER_PRODUCT_ERROR.getMsg());
            }
            formInfoEntity.setProductId(Integer.valueOf(productMap.get("productId").toString()));
            formInfoEntity.setProductNum(productMap.get("num").toString());
            formInfoEntityList.add(formInfoEntity);
        }
        orderFormDTO.setOrderFormInfoEntityList(formInfoEntityList);
        // orderType must be set on the DTO before checkPayType runs, because checkPayType branches
        // on the DTO's order type.
        orderFormDTO.setOrderType(params.get("orderType").toString());// 方式
        //判断店铺
        if (ParamsUtils.isEmpty(params.get("storeId"))) {
            log.error("下单:storeId:" + OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        orderFormDTO.setStoreId(params.get("storeId").toString());
        //验证支付方式
        this.checkPayType(params, orderFormDTO);
        // 验证支付来源
        if (ParamsUtils.isEmpty(params.get("orderPaySource"))) {
            log.error("下单:orderPaySource:" + OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
        }
        // orderPaySource must parse as an integer; a non-numeric value throws
        // NumberFormatException.
        orderFormDTO.setOrderPaySource(Integer.valueOf(params.get("orderPaySource").toString()));
        if (ParamsUtils.isEmpty(params.get("moneyTotal"))) {
            log.error("下单:moneyTotal:" + OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());

        }
        // moneyTotal is the client's subtotal before discounts; checkPrice compares it with the
        // computed sum by value, so "12" matches 12.00.
        orderFormDTO.setMoneyTotal(new BigDecimal(params.get("moneyTotal").toString()));
        if (ParamsUtils.isEmpty(params.get("moneyPay"))) {
            log.error("下单:orderPaySource:" + OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());

        }
        // moneyPay is the client's final payable amount, which checkPrice must reproduce exactly.
        orderFormDTO.setMoneyPay(new BigDecimal(params.get("moneyPay").toString()));
    }

    /**
     * 验证支付方式及其所需参数
     *
     * @param params
     * @param orderFormDTO
     */
    private void checkPayType(Map<String, Object> params, CreateOrderFormDTO orderFormDTO) {
        // 验证支付类型
        if (ParamsUtils.isEmpty(params.get("payType"))) {
            // A missing payType is reported with the ORDER_TYPE_ERROR message.
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_TYPE_ERROR.getMsg());
        }
        orderFormDTO.setPayType(params.get("payType").toString());
        // Balance payment always needs userId; the second factor depends on the order type: pay
        // password for app orders, SMS code for store and reservation orders.
        if (OrderFormEnum.PayType.BALANCE.getCode().equals(orderFormDTO.getPayType())) {
            if (ParamsUtils.isEmpty(params.get("userId"))) {
                throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
            }
            if (OrderFormEnum.OrderType.APP_RES.getCode().equals(orderFormDTO.getOrderType()) || OrderFormEnum.OrderType.APP_DADA.getCode().equals(orderFormDTO.getOrderType())) {
                if (ParamsUtils.isEmpty(params.get("payPassword"))) {
                    throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
                }
                orderFormDTO.setPayPassword(params.get("payPassword").toString());
            } else if (OrderFormEnum.OrderType.STORE.getCode().equals(orderFormDTO.getOrderType()) || OrderFormEnum.OrderType.RES.getCode().equals(orderFormDTO.getOrderType())) {
                if (ParamsUtils.isEmpty(params.get("smsCode"))) {
                    throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
                }
                orderFormDTO.setSmsCode(params.get("smsCode").toString());
            }
        }
        // WeChat payment needs spbillCreateIp for every order type.
        if (OrderFormEnum.PayType.WECHAT.getCode().equals(orderFormDTO.getPayType())) {
            if (ParamsUtils.isEmpty(params.get("spbillCreateIp"))) {
                throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
            }
            orderFormDTO.setSpbillCreateIp(params.get("spbillCreateIp").toString());
        }
        //扫码支付参数
        if (OrderFormEnum.OrderType.RES.getCode().equals(orderFormDTO.getOrderType()) || OrderFormEnum.OrderType.STORE.getCode().equals(orderFormDTO.getOrderType())) {
            if (OrderFormEnum.PayType.ALIPAY.getCode().equals(orderFormDTO.getPayType()) || OrderFormEnum.PayType.WECHAT.getCode().equals(orderFormDTO.getPayType())) {
                if (ParamsUtils.isEmpty(params.get("authCode"))) {
                    throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
                }
                orderFormDTO.setAuthCode(params.get("authCode").toString());
            }
            if (ParamsUtils.isEmpty(params.get("partsUpperId"))) {
                throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
            }
            orderFormDTO.setPartsUpperId(Integer.parseInt(params.get("partsUpperId").toString()));
        }
    }

    /**
     * 组装用户、地址、优惠券、叮豆、活动信息
     *
     * @param params
     * @param orderFormDTO
     */
    private void packageSales(Map<String, Object> params, CreateOrderFormDTO orderFormDTO) {
        //获取用户信息
        if (ParamsUtils.notEmpty(params.get("userId"))) {
            // The user is loaded only when userId is present; a userId that matches no user
            // throws.
            UserEntity user = userService.findUserEntityById(Long.parseLong(params.get("userId").toString()));
            if (null == user) {
                log.error("下单:用户信息缺失");
                throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
            } else {
                // The missing dingDou and balance are defaulted on the loaded entity only, so the
                // arithmetic in checkPrice and balancePay does not fail on null.
                if (user.getDingDou() == null) {
                    user.setDingDou(0);
                }
                if (user.getBalance() == null) {
                    user.setBalance(BigDecimal.valueOf(0.0));
                }
            }
            orderFormDTO.setUser(params.get("userId").toString());
            orderFormDTO.setUserEntity(user);
            //达达订单需要收货地址和运费
            if (params.get("orderType").toString().equals(OrderFormEnum.OrderType.APP_DADA.getCode())) {
                // APP_DADA orders need an existing address, whose city code is kept on the DTO for
                // the delivery order.
                if (ParamsUtils.notEmpty(params.get("addressId"))) {
                    orderFormDTO.setAddressId(Integer.parseInt(params.get("addressId").toString()));
                    DeliveryAddressEntity address = deliveryAddressService.queryObject(Integer.parseInt(params.get("addressId").toString()));
                    if (null == address) {
                        log.error("下单:地址信息缺失");
                        throw new RRException(OrderFormEnum.OrderMsg.ORDER_PARAMS_LOSE.getMsg());
                    } else {
                        orderFormDTO.setCityCode(address.getCityCode());
                    }
                } else {
                    log.error("下单:收货地址为空");
                    throw new RRException("收货地址不能为空");
                }
                // Freight is required for APP_DADA orders and is added to the payable amount at
                // the end of checkPrice.
                if (ParamsUtils.notEmpty(params.get("freightPay"))) {
                    orderFormDTO.setFreightPay(new BigDecimal(params.get("freightPay").toString()));
                } else {
                    log.error("下单:运费不能为空");
                    throw new RRException("运费不能为空");
                }
            }
            //优惠券
            if (ParamsUtils.notEmpty(params.get("couponId"))) {
                Map<String, Object> map = new HashMap<>();
                map.put("couponId", params.get("couponId"));
                map.put("userId", params.get("userId"));
                CouponEntity coupon = userCouponService.findCouponEntityByUserId(map);
                if (null == coupon) {
                    log.error("下单:当前优惠券不可用");
                    throw new RRException(OrderFormEnum.OrderMsg.COUPON_NOT_ENABLE.getMsg());

                }
                orderFormDTO.setCouponId(params.get("couponId").toString());
                orderFormDTO.setCouponEntity(coupon);
            }
            //判断是否有足够的叮豆
            if (ParamsUtils.notEmpty(params.get("dingDou"))) {
                Integer dingDou = Integer.valueOf(params.get("dingDou").toString());
                if (orderFormDTO.getUserEntity().getDingDou() < dingDou) {
                    log.error("下单:丁豆数量不足");
                    throw new RRException(OrderFormEnum.OrderMsg.DINGDOU_NOT_ENOUGH.getMsg());
                }
                orderFormDTO.setDingDou(dingDou);
            }
        }
        //判断是否有活动 活动标志 activitySalesId
        if (ParamsUtils.notEmpty(params.get("activitySalesId"))) {
            Long activitySalesId = Long.valueOf(params.get("activitySalesId").toString());
            ActivitySalesDTO activitySalesDTO = activitySalesService.queryDTO(activitySalesId);
            if (null == activitySalesDTO) {
                log.error("下单:" + OrderFormEnum.OrderMsg.ACTIVITY_SALES_STATUS_ERROR.getMsg());
                throw new RRException(OrderFormEnum.OrderMsg.ACTIVITY_SALES_STATUS_ERROR.getMsg());
            }
            // A CLOSE status rejects the order even when the current time is inside the window.
            if (ActivitySalesEnum.StatusEnum.CLOSE.getType() == (activitySalesDTO.getStatus().intValue())) {
                log.error("下单:" + OrderFormEnum.OrderMsg.ACTIVITY_SALES_DISABLE.getMsg());
                throw new RRException(OrderFormEnum.OrderMsg.ACTIVITY_SALES_DISABLE.getMsg());
            }
            Timestamp time = new Timestamp(System.currentTimeMillis());
            if (time.compareTo(activitySalesDTO.getEndTime()) > 0) {
                log.error("下单:" + OrderFormEnum.OrderMsg.ACTIVITY_SALES_OVERDUE.getMsg());
                throw new RRException(OrderFormEnum.OrderMsg.ACTIVITY_SALES_OVERDUE.getMsg());
            }
            if (time.compareTo(activitySalesDTO.getBeginTime()) < 0) {
                log.error("下单:" + OrderFormEnum.OrderMsg.ACTIVITY_SALES_NOT_STARTED.getMsg());
                throw new RRException(OrderFormEnum.OrderMsg.ACTIVITY_SALES_NOT_STARTED.getMsg());
            }
            orderFormDTO.setActivitySalesId(activitySalesId);
            orderFormDTO.setActivitySalesDTO(activitySalesDTO);
        }
    }

    /**
     * 验证价格 金额 是否足够
     * dataMoneyPay 计算出来的综合价格
     * moneyPay 用户支付金额(支付参数)
     *
     * @param orderFormDTO
     */

    private void checkPrice(CreateOrderFormDTO orderFormDTO) {
        //物品信息
        List<OrderFormInfoEntity> orderFormInfoEntityList = orderFormDTO.getOrderFormInfoEntityList();
        // An empty line list or a missing store throws before any lookup is made.
        if (orderFormInfoEntityList.isEmpty() || null == orderFormDTO.getStoreId()) {
            log.error("下单:" + OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
        }
        List<Integer> productIdList = orderFormInfoEntityList.stream().map(OrderFormInfoEntity::getProductId).collect(Collectors.toList());
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", orderFormDTO.getStoreId());
        // Product ids are joined as text, for example "3,7", for the store price query.
        map.put("productIds", StringUtils.join(productIdList, ","));
        List<Map> productStoreList = stoerService.queryByStoreAndProductIds(map);
        Map<String, BigDecimal> productStoreMap = new HashMap<>();
        // Rows without price_new or goods are skipped, so a product that has no price at this
        // store is treated as not sold there.
        productStoreList.forEach(e -> {
            if (!ParamsUtils.isEmpty(e.get("price_new"))) {
                if (!ParamsUtils.isEmpty(e.get("goods"))) {
                    productStoreMap.put(e.get("goods").toString(), new BigDecimal(e.get("price_new").toString()));
                }
            }
        });
        BigDecimal dataProductSumPrice = BigDecimal.valueOf(0.0);
        //商品总数量
        int goodsSize = 0;
        // Each line adds unit price × quantity: product 3 at 4.50 × 2 plus product 7 at 1.00 × 3
        // gives 12.00 over 5 goods.
        for (OrderFormInfoEntity orderFormInfo : orderFormInfoEntityList) {
            Integer num = Integer.valueOf(orderFormInfo.getProductNum());
            String productId = orderFormInfo.getProductId().toString();
            if (null == productStoreMap.get(productId)) {
                log.error("下单:" + OrderFormEnum.OrderMsg.STOREHOUSE_PRODUCT_ERROR.getMsg());
                throw new RRException(OrderFormEnum.OrderMsg.STOREHOUSE_PRODUCT_ERROR.getMsg());
            }
            dataProductSumPrice = dataProductSumPrice.add(productStoreMap.get(productId).multiply(BigDecimal.valueOf(num)));
            //商品单价
            orderFormInfo.setPrice(productStoreMap.get(productId));
            goodsSize += num;
        }
        orderFormDTO.setGoodsSeize(goodsSize);
        // compareTo ignores scale, so a client total of 12 matches a computed 12.00, while 11.99
        // throws.
        if (dataProductSumPrice.compareTo(orderFormDTO.getMoneyTotal()) != 0) {
            log.error("下单:" + OrderFormEnum.OrderMsg.ORDER_PRICE_ERROR.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PRICE_ERROR.getMsg());
        }
        orderFormDTO.setMoneyTotal(orderFormDTO.getMoneyTotal());
        orderFormDTO.setDataMoneyPay(dataProductSumPrice);
        //如果有优惠券，扣除优惠券金额
        if (null != orderFormDTO.getCouponId()) {
            if (!(userCouponService.checkOrderForm(orderFormDTO))) {
                log.error("下单:" + CouponEnum.Msg.ORDER_PRICE_NOT_ENOUGH.getMsg());
                throw new RRException(CouponEnum.Msg.ORDER_PRICE_NOT_ENOUGH.getMsg());
            }
            orderFormDTO.setDataMoneyPay(orderFormDTO.getDataMoneyPay().subtract(orderFormDTO.getCouponEntity().getMoney()));
            orderFormDTO.setCouponMoney(orderFormDTO.getCouponEntity().getMoney());
            //改变优惠券状态
            Map<String, Object> couponUsed = new HashMap<>();
            couponUsed.put("couponId", orderFormDTO.getCouponId());
            couponUsed.put("userId", orderFormDTO.getUser());
            userCouponService.updateUserCouponIsused(couponUsed);
        }
        //如果有活动 验证金额 验证时间(已经验证过)
        if (null != orderFormDTO.getActivitySalesId()) {
            // The activity check is delegated to the activity service; the time window was already
            // enforced in packageSales.
            activitySalesService.checkOrderForm(orderFormDTO);
        }
        //如果有叮豆，验证抵扣比例，并消耗(应付金额至少为抵扣金额的2倍)
        if (orderFormDTO.getDingDou() != 0) {
            if (null == orderFormDTO.getUserEntity()) {
                log.error("下单:" + OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
                throw new RRException(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
            }
            // Integer division turns beans into whole money units and drops the remainder; if the
            // scale were 100, then 250 beans would deduct 2.
            int money = orderFormDTO.getDingDou() / OrderFormEnum.DingDouScale.SCALE_RULE.getScale();
            // The remaining payable amount divided by the deduction must be at least 2: 9.00 / 2 =
            // 4.5 passes, while 3.00 / 2 = 1.5 throws.
            if (orderFormDTO.getDataMoneyPay().doubleValue() / money < 2) {
                log.error("下单:" + OrderFormEnum.OrderMsg.DINGDOU_MAX.getMsg());
                throw new RRException(OrderFormEnum.OrderMsg.DINGDOU_MAX.getMsg());
            }
            orderFormDTO.setDingDouMoney(BigDecimal.valueOf(money));
            orderFormDTO.setDataMoneyPay((orderFormDTO.getDataMoneyPay()).subtract(BigDecimal.valueOf(money)));
            map.clear();
            map.put("userId", (orderFormDTO.getUserEntity()).getUserId());
            // The new bean count, the holding minus the beans used, is written immediately, before
            // the final price match below.
            map.put("dingDou", (orderFormDTO.getUserEntity()).getDingDou() - orderFormDTO.getDingDou());
            userService.updateUserDingDou(map);
        }
        //达达 需要加上运费
        if (OrderFormEnum.OrderType.APP_DADA.getCode().equals(orderFormDTO.getOrderType())) {
            // Freight is added after every discount, so discounts never reduce freight: 7.00 plus
            // 5.00 freight gives 12.00.
            orderFormDTO.setDataMoneyPay(orderFormDTO.getDataMoneyPay().add(orderFormDTO.getFreightPay()));
        }
        //价格是否对等
        if (orderFormDTO.getDataMoneyPay().compareTo(orderFormDTO.getMoneyPay()) != 0) {
            log.error("下单:" + OrderFormEnum.OrderMsg.ORDER_PRICE_ERROR.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_PRICE_ERROR.getMsg());
        }
    }

    /**
     * 把订单明细放进去
     * @param orderFormDTO
     */
    private synchronized void createOrder(CreateOrderFormDTO orderFormDTO) {
        // The number is drawn until no existing order uses it, then stamped on every line and on
        // the order itself.
        String orderNum = this.getOrderNum();
        //订单详情
        List<OrderFormInfoEntity> orderFormInfoAdds = new ArrayList<>();
        for (OrderFormInfoEntity orderFormInfo : orderFormDTO.getOrderFormInfoEntityList()) {
            orderFormInfo.setOrderForm(orderNum);
            orderFormInfo.setStoreId(orderFormDTO.getStoreId());
            // The line total is unit price × parsed quantity, so this relies on checkPrice or
            // reserveOrder having set the price already.
            orderFormInfo.setTotal(orderFormInfo.getPrice().multiply(BigDecimal.valueOf(Integer.valueOf(orderFormInfo.getProductNum()))));
            orderFormInfoAdds.add(orderFormInfo);
        }
        // Lines are saved before the order header; both saves share the caller's transaction.
        orderFormInfoService.adds(orderFormInfoAdds);
        //判断订单有效期
        this.checkOverdueTime(orderFormDTO);
        orderFormDTO.setOrderState(OrderFormEnum.OrderStatus.CREATE.getCode());
        orderFormDTO.setOrderNum(orderNum);
        OrderFormEntity orderForm = new OrderFormEntity();
        // Every field of the DTO with a matching name on the entity is copied, including state,
        // number, amounts and pay type.
        BeanUtils.copyProperties(orderFormDTO, orderForm);
        orderForm.setCreaterTime(new Date());
        orderFormService.save(orderForm);
    }

    /**
     * 下单后 删除订单购物车商品
     */
    private synchronized void removeShopCart(CreateOrderFormDTO orderFormDTO) {
        // Loads this user's cart for the order's store only; carts at other stores are left alone.
        Map<String, Object> shopCartMap = new HashMap<>();
        shopCartMap.put("userId", orderFormDTO.getUser());
        shopCartMap.put("storeId", orderFormDTO.getStoreId());
        List<ShoppingCartEntity> shoppingCartList = shoppingCartService.queryList(shopCartMap);
        List<OrderFormInfoEntity> orderFormInfoEntities = orderFormDTO.getOrderFormInfoEntityList();
        List<ShoppingCartEntity> editShoppingCartList = new ArrayList<>();
        List<ShoppingCartEntity> deleteShoppingCartList = new ArrayList<>();
        for (OrderFormInfoEntity orderFormInfo : orderFormInfoEntities) {
            Integer num = Integer.valueOf(orderFormInfo.getProductNum());
            String product_id = orderFormInfo.getProductId().toString();
            // For each order line, the first cart row for the same product is handled, then the
            // loop breaks: a cart of 5 and an order of 2 leaves 3, an order of 5 deletes the row,
            // and an order of 6 skips that row and checks the next one.
            for (ShoppingCartEntity shopping : shoppingCartList) {
                if (!(product_id.equals(shopping.getProductId().toString()))) {
                    continue;
                }
                if (num > shopping.getNum()) {
                    continue;
                }
                if (num.equals(shopping.getNum())) {
                    deleteShoppingCartList.add(shopping);
                }
                if (num < shopping.getNum()) {
                    shopping.setNum(shopping.getNum() - num);
                    editShoppingCartList.add(shopping);
                }
                break;
            }
        }
        // Changed rows are batch-updated and fully used rows are batch-deleted by id, and only
        // when each list is non-empty.
        if (!editShoppingCartList.isEmpty()) {
            shoppingCartService.updates(editShoppingCartList);
        }
        if (!deleteShoppingCartList.isEmpty()) {
            shoppingCartService.deleteBatch(deleteShoppingCartList.stream().map(ShoppingCartEntity::getId).toArray(Integer[]::new));
        }
    }

    /**
     * 为订单商品冻结库存（同一个商品可能分布在多个零件上）
     */

    @SuppressWarnings("Duplicates")
    private synchronized void freezePartsMotor(CreateOrderFormDTO orderFormDTO) {
        // Loads the available slots for the store and products, then fills each line greedily in
        // list order, moving quantity from surplus to freeze.
        List<OrderFormInfoEntity> orderFormInfoEntityList = orderFormDTO.getOrderFormInfoEntityList();
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", orderFormDTO.getStoreId());
        map.put("productIds", StringUtils.join(orderFormInfoEntityList.stream().map(OrderFormInfoEntity::getProductId).collect(Collectors.toList()), ","));
        List<PartsMotorEntity> partsMotorEntityList = partsMotorService.queryPartsMotorAvailable(map);
        List<PartsMotorEntity> freezesPartsMotor = new ArrayList<>();
        for (OrderFormInfoEntity orderFormInfo : orderFormInfoEntityList) {
            Integer num = Integer.valueOf(orderFormInfo.getProductNum());
            Integer productId = orderFormInfo.getProductId();
            for (PartsMotorEntity partsMotor : partsMotorEntityList) {
                // Slots for other products and empty slots are skipped, and so is every slot once
                // the line is covered.
                if (!(productId.equals(partsMotor.getGoods())) || partsMotor.getSurplus() <= 0 || num <= 0) {
                    continue;
                }
                // Needing 5 units with slot A at surplus 3 and slot B at surplus 4 leaves A at 0
                // (freeze +3) and B at 2 (freeze +2).
                if (num <= partsMotor.getSurplus()) {
                    partsMotor.setSurplus(partsMotor.getSurplus() - num);
                    partsMotor.setFreeze(partsMotor.getFreeze() + num);
                    num = 0;
                } else {
                    partsMotor.setFreeze(partsMotor.getFreeze() + partsMotor.getSurplus());
                    num = num - partsMotor.getSurplus();
                    partsMotor.setSurplus(0);
                }
                freezesPartsMotor.add(partsMotor);
                if (num <= 0) {
                    break;
                }
            }
        }
        // Only a completely empty freeze list throws; whether each line's full quantity is covered
        // rests on the earlier checkStoreStock call.
        if (freezesPartsMotor.isEmpty()) {
            log.error("下单:" + OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
        }
        partsMotorService.freezeList(freezesPartsMotor);
    }

    /**
     * 调起app支付 返回支付信息给App
     * 微信返回统一下单结果，支付宝返回签名后的订单信息
     */
    private R pullAppPay(CreateOrderFormDTO orderFormDTO) {
        // doubleValue treats 0 and 0.00 alike; a fully discounted order is marked paid without
        // contacting any gateway.
        if (orderFormDTO.getMoneyPay().doubleValue() == 0) {
            return this.zeroPay(orderFormDTO);
        }
        if (OrderFormEnum.PayType.WECHAT.getCode().equals(orderFormDTO.getPayType())) {
            // On success the WeChat unified-order result is returned under WECHAT_KEY together
            // with the pickup code and overdue time; otherwise the gateway's error message is
            // returned.
            WXResult result = wxPayService.appUnifiedOrder(orderFormDTO);
            if (PayResultEnum.Code.SUCCESS.name().equals(result.getCode())) {
                Map<String, Object> map = new HashMap<>();
                map.put("getCode", orderFormDTO.getGetCode());
                map.put("overdueTime", orderFormDTO.getOverdueTime());
                map.put(OrderFormEnum.ReturnPayKey.WECHAT_KEY.getKey(), result.getResult());
                return R.ok().put("data", map);
            }
            return R.error(result.getErrorMsg());
        } else if (OrderFormEnum.PayType.ALIPAY.getCode().equals(orderFormDTO.getPayType())) {
            AlipayTradeAppPayModel model = new AlipayTradeAppPayModel();
            model.setOutTradeNo(orderFormDTO.getOrderNum());
            model.setSubject("Sample Shop");
            model.setTotalAmount(String.valueOf(orderFormDTO.getMoneyPay()));
            // appPay returns the Alipay order string that the app submits; the amount is the plain
            // text of moneyPay.
            String form = alipayService.appPay(model);
            Map<String, Object> map = new HashMap<>();
            map.put("getCode", orderFormDTO.getGetCode());
            map.put("overdueTime", orderFormDTO.getOverdueTime());
            map.put(OrderFormEnum.ReturnPayKey.ALIPAY_KEY.getKey(), form);
            return R.ok().put("data", map);
        } else if (OrderFormEnum.PayType.BALANCE.getCode().equals(orderFormDTO.getPayType())) {
            return this.balancePay(orderFormDTO);
        }
        // A payType other than WeChat, Alipay or balance reaches here only after the order has
        // been saved and frozen.
        log.error("下单:" + OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
        return R.error(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
    }

    /**
     * 微信小程序支付 直接返回统一下单结果
     * @param orderFormDTO
     * @return
     */
    private R miniProgramPay(CreateOrderFormDTO orderFormDTO) {
        // Same zero-amount shortcut as pullAppPay; the response then carries the pickup code,
        // orderNum and overdue time.
        if (orderFormDTO.getMoneyPay().doubleValue() == 0) {
            return this.zeroPay(orderFormDTO);
        }
        if (OrderFormEnum.PayType.WECHAT.getCode().equals(orderFormDTO.getPayType())) {
            // The mini-program variant of the WeChat unified order; its result goes back under
            // WECHAT_KEY on success.
            WXResult result = wxPayService.miniProgramUnifiedOrder(orderFormDTO);
            if (PayResultEnum.Code.SUCCESS.name().equals(result.getCode())) {
                Map<String, Object> map = new HashMap<>();
                map.put("getCode", orderFormDTO.getGetCode());
                map.put("overdueTime", orderFormDTO.getOverdueTime());
                map.put(OrderFormEnum.ReturnPayKey.WECHAT_KEY.getKey(), result.getResult());
                return R.ok().put("data", map);
            }
            return R.error(result.getErrorMsg());
        } else if (OrderFormEnum.PayType.BALANCE.getCode().equals(orderFormDTO.getPayType())) {
            return this.balancePay(orderFormDTO);
        }
        log.error("下单:" + OrderFormEnum.OrderMsg.PAY_TYPE_ERROR.getMsg());
        return R.error(OrderFormEnum.OrderMsg.PAY_TYPE_ERROR.getMsg());
    }




    /**
     * QR-based payment for the vending machine; a zero amount is marked paid and the response
     * carries no data.
     */
    private R precreatePay(CreateOrderFormDTO orderFormDTO) {
        if (orderFormDTO.getMoneyPay().doubleValue() == 0) {
            orderFormService.paySuccess(orderFormDTO);
            return R.ok();
        }
        if (OrderFormEnum.PayType.WECHAT.getCode().equals(orderFormDTO.getPayType())) {
            WXResult result = wxPayService.nativeUnifiedOrder(orderFormDTO);
            if (PayResultEnum.Code.SUCCESS.name().equals(result.getCode())) {
                // Only the code_url entry of the WeChat native result is returned, for the machine
                // to render as a QR code.
                return R.ok().put(OrderFormEnum.ReturnPayKey.WECHAT_KEY.getKey(), result.getResult().get("code_url"));
            }
            return R.error(result.getErrorMsg());
        } else if (OrderFormEnum.PayType.ALIPAY.getCode().equals(orderFormDTO.getPayType())) {
            // The Alipay precreate carries orderNum, the amount as text and the store id, and its
            // result is returned under ALIPAY_KEY.
            AlipayTradePrecreateModel model = new AlipayTradePrecreateModel();
            model.setOutTradeNo(orderFormDTO.getOrderNum());
            model.setSubject("Sample Shop");
            model.setTotalAmount(String.valueOf(orderFormDTO.getMoneyPay()));
            model.setStoreId(orderFormDTO.getStoreId());
            return R.ok().put(OrderFormEnum.ReturnPayKey.ALIPAY_KEY.getKey(), alipayService.precreatePay(model));
        } else if (OrderFormEnum.PayType.BALANCE.getCode().equals(orderFormDTO.getPayType())) {
            return this.balancePay(orderFormDTO);
        }
        return R.error(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
    }

    /**
     * 店铺 付款码支付 【支持余额支付】
     *
     * @param orderFormDTO
     * @return
     */
    @SuppressWarnings("Duplicates")
    private R faceToFacePay(CreateOrderFormDTO orderFormDTO) {
        // A zero amount is marked paid and reported as SUCCESS without contacting a gateway.
        if (orderFormDTO.getMoneyPay().doubleValue() == 0) {
            orderFormService.paySuccess(orderFormDTO);
            return this.faceToFacePayReturn(orderFormDTO, PayResultEnum.Code.SUCCESS.name());
        }
        if (OrderFormEnum.PayType.WECHAT.getCode().equals(orderFormDTO.getPayType())) {
            // microPay charges the scanned WeChat code; its result code decides the reported
            // status.
            WXResult result = wxPayService.microPay(orderFormDTO);
            return this.faceToFacePayReturn(orderFormDTO, result.getCode());
        } else if (OrderFormEnum.PayType.ALIPAY.getCode().equals(orderFormDTO.getPayType())) {
            // Alipay bar-code payment uses scene bar_code, the scanned authCode, product code
            // FACE_TO_FACE_PAYMENT and the store id.
            AlipayTradePayModel model = new AlipayTradePayModel();
            model.setOutTradeNo(orderFormDTO.getOrderNum());
            model.setSubject("Sample Shop");
            model.setTotalAmount(String.valueOf(orderFormDTO.getMoneyPay()));
            model.setScene("bar_code");
            model.setAuthCode(orderFormDTO.getAuthCode());
            model.setProductCode("FACE_TO_FACE_PAYMENT");
            model.setStoreId(orderFormDTO.getStoreId());
            AliResult result = alipayService.f2fPay(model);
            return this.faceToFacePayReturn(orderFormDTO, result.getCode());
        } else if (OrderFormEnum.PayType.BALANCE.getCode().equals(orderFormDTO.getPayType())) {
            return this.balancePay(orderFormDTO);
        }
        return R.error(OrderFormEnum.OrderMsg.PAY_TYPE_ERROR.getMsg());
    }

    /**
     * Maps a gateway result code onto the order pay status returned to the machine.
     */
    @SuppressWarnings("Duplicates")
    private R faceToFacePayReturn(CreateOrderFormDTO orderFormDTO, String status) {
        // ERROR becomes an R.error that carries the ERROR pay-status code as its message.
        if (PayResultEnum.Code.ERROR.name().equals(status)) {
            return R.error(OrderFormEnum.OrderPayStatus.ERROR.getCode());
        }
        Map<String, Object> data = new HashMap<>();
        // SUCCESS maps to the success status; any other code, such as WAIT, maps to WAIT_PAY, and
        // orderNum is returned so the order can be followed up.
        data.put("status", status.equals(PayResultEnum.Code.SUCCESS.name()) ? OrderFormEnum.OrderPayStatus.SUCCESS.getCode() : OrderFormEnum.OrderPayStatus.WAIT_PAY.getCode());
        data.put("orderNum", orderFormDTO.getOrderNum());
        return R.ok().put("data", data);
    }


    /**
     * 优惠券与叮豆已抵扣全部金额: 无需支付, 订单直接支付成功, 返回取货码
     */
    private R zeroPay(CreateOrderFormDTO orderFormDTO) {
        // Marks the order paid first, then returns the pickup code, orderNum and overdue time.
        orderFormService.paySuccess(orderFormDTO);
        Map<String, Object> map = new HashMap<>();
        map.put("getCode", orderFormDTO.getGetCode());
        map.put("orderNum", orderFormDTO.getOrderNum());
        map.put("overdueTime", orderFormDTO.getOverdueTime());
        return R.ok().put("data", map);
    }

    /**
     * 余额支付
     * @param orderFormDTO
     * @return
     */
    private R balancePay(CreateOrderFormDTO orderFormDTO) {
        // Requires both the user id string and the loaded user entity; machine orders without a
        // user stop here.
        if (null == orderFormDTO.getUser() || "".equals(orderFormDTO.getUser()) || null == orderFormDTO.getUserEntity()) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        // Re-reads the user with an update lock so the balance check and the deduction use the
        // current row within this transaction.
        UserEntity userEntity = userService.findUserEntityByIdForUpdate(orderFormDTO.getUserEntity().getUserId());
        if (userEntity==null){
            return R.error("用户信息错误！");
        }
        if (OrderFormEnum.OrderType.STORE.getCode().equals(orderFormDTO.getOrderType()) || OrderFormEnum.OrderType.RES.getCode().equals(orderFormDTO.getOrderType())) {
            //店铺下单与预约下单需要 短信验证
            if (!sysSmsService.checkSysSmsEnable(userEntity.getMobile(),SysSmsEnum.BizType.UPPER_PAY.getBiz(),orderFormDTO.getSmsCode())){
                return R.error(SysSmsEnum.ReturnMsg.CODE_ERROR.getMsg());
            }
        } else if ((OrderFormEnum.OrderType.APP_DADA.getCode().equals(orderFormDTO.getOrderType()) || OrderFormEnum.OrderType.APP_RES.getCode().equals(orderFormDTO.getOrderType()))) {
            //app其他下单需要密码
            if (!((userEntity.getPayPassword()).equals(new Sha256Hash(orderFormDTO.getPayPassword(), userEntity.getPassword()).toHex()))) {
                return R.error(OrderFormEnum.OrderMsg.USER_PAY_PASSWORD_ERROR.getMsg());
            }
        } else {
            // Any other order type cannot be paid from balance.
            return R.error(OrderFormEnum.OrderMsg.ORDER_TYPE_ERROR.getMsg());
        }
        // The balance must cover moneyPay: a balance of 10.00 against 12.00 fails, and 12.00
        // against 12.00 passes.
        if (orderFormDTO.getMoneyPay().compareTo(userEntity.getBalance()) > 0) {
            return R.error(OrderFormEnum.OrderMsg.USER_BALANCE_NOT_ENOUGH.getMsg());
        }
        Map<String, Object> map = new HashMap<>();
        // The deducted balance is written before the order is marked paid; both writes share the
        // caller's transaction.
        map.put("balance", userEntity.getBalance().subtract(orderFormDTO.getMoneyPay()));
        map.put("userId", userEntity.getUserId());
        userService.updateUserBalance(map);
        // STORE orders get no pickup code; the reused map also sends the new balance and userId
        // back in the response.
        if (!OrderFormEnum.OrderType.STORE.getCode().equals(orderFormDTO.getOrderType())) {
            map.put("getCode", orderFormDTO.getGetCode());
        }
        //更新订单为支付成功
        orderFormService.paySuccess(orderFormDTO);
        map.put("orderNum",orderFormDTO.getOrderNum());
        map.put("overdueTime", orderFormDTO.getOverdueTime());
        return R.ok().put("data", map);
    }


    /**
     * 生成订单时设置有效时长(分钟)，计算过期时间
     *
     * @param orderFormDTO
     */
    @SuppressWarnings("Duplicates")
    private synchronized void checkOverdueTime(CreateOrderFormDTO orderFormDTO) {
        // RES orders query the effective-time rows with status 0 and all other types with status
        // 1.
        Map<String, Object> params = new HashMap<>();
        if (OrderFormEnum.OrderType.RES.getCode().equals(orderFormDTO.getOrderType())) {
            params.put("status", 0);
        } else {
            params.put("status", 1);
        }
        List<SysEffectiveEntity> effective = sysEffectiveService.queryList(params);
        Calendar nowTime = Calendar.getInstance();
        // Every returned row's minutes are added to the current time: rows of 30 and 15 give now +
        // 45 minutes, no rows give now, and non-numeric text throws.
        for (SysEffectiveEntity sysEffective : effective) {
            int effectiveTime = Integer.parseInt(sysEffective.getEffectiveTime());
            nowTime.add(Calendar.MINUTE, (effectiveTime));
        }
        orderFormDTO.setOverdueTime(nowTime.getTime());
    }


    /**
     * 获取订单编码
     *
     * @return
     */
    private String getOrderNum() {
        // Generates candidates until the lookup finds no order with that number, then logs and
        // returns it.
        while (true) {
            String orderNum = Code.createOrderFormNum();
            Map<String, Object> map = new HashMap<>();
            map.put("orderNum", orderNum);
            OrderFormEntity formEntity = orderFormService.findOrderFormEntityByOrderNum(map);
            if (null == formEntity) {
                log.info("订单编号:" + orderNum);
                return orderNum;
            } else {
                getOrderNum();
            }
        }
    }

    /**
     * 获取取货码
     *
     * @return
     */
    private String getCode() {
        // Draws pickup codes until one matches no existing order, so each code identifies at most
        // one order when it is issued.
        while (true) {
            String getCode = Code.createCodeSix();
            Map<String, Object> map = new HashMap<>();
            map.put("getCode", getCode);
            OrderFormEntity formEntity = orderFormService.findOrderFormEntityByGetCode(map);
            if (null == formEntity) {
                return getCode;
            } else {
                getCode();
            }
        }
    }

    /**
     * Builds a new map, so the caller's map is untouched; the endpoints reassign params to the
     * result.
     */
    private Map<String, Object> paramsFilter(Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        params.forEach((k, v) -> {
            // Null values are dropped, so later isEmpty and null checks treat them the same as
            // absent keys.
            if (null == v) {
                return;
            }
            // Keys and values are trimmed, so " 12.50 " parses as 12.50 and a key sent as "
            // userId" is found as "userId".
            String key = k.trim();
            String value = v.toString().trim();
            if (v.toString().contains("/n")) {
                value = v.toString().replaceAll("(\r\n|\r|\n|\n\r)", "");
            }
            result.put(key, value);
        });
        return result;
    }
}
