/*
 * Runs the order lifecycle on top of OrderFormDao: creating an order with its info lines, marking
 * it paid, closing, cancelling and refunding it, and reconciling its state with a WeChat or Alipay
 * payment query. Most single-record methods forward to the DAO unchanged, while the lifecycle
 * methods check the current OrderFormEnum.OrderStatus code before acting. The order-number
 * variants look the order up and pass the entity to their entity overloads. Close, cancel and
 * refund share one tail: return coupon and dingDou, write the new state, record the user's
 * consumption, then release frozen parts stock. Payment success instead writes PAY, grants dingDou
 * and may dispatch a DaDa delivery. Several methods are synchronized on this bean instance.
 */
package com.privenex.modules.orderForm.service.impl;

import com.alipay.api.response.AlipayTradeQueryResponse;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.exception.RRException;
import com.privenex.common.utils.Constant;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.service.CommonConvertService;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.api.util.Code;
import com.privenex.modules.coupon.service.UserCouponService;
import com.privenex.modules.dada.service.DaDaService;
import com.privenex.modules.orderForm.dao.OrderFormDao;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.orderForm.dto.OrderFormListDTO;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;
import com.privenex.modules.orderForm.service.OrderFormInfoService;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.orderForm.vo.OrderFormVO;
import com.privenex.modules.pay.entity.alipay.AliResult;
import com.privenex.modules.pay.enums.PayResultEnum;
import com.privenex.modules.pay.enums.WXPayEnum;
import com.privenex.modules.pay.service.AlipayService;
import com.privenex.modules.pay.service.WXPayService;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.service.PartsMotorService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("orderFormService")
public class OrderFormServiceImpl implements OrderFormService {
    private static final Logger log = LoggerFactory.getLogger(OrderFormServiceImpl.class);
    @Autowired
    private OrderFormDao orderFormDao;
    @Autowired
    private OrderFormInfoService orderFormInfoService;
    @Autowired
    private UserService userService;
    @Autowired
    private DaDaService daDaService;
    @Autowired
    private PartsMotorService partsMotorService;
    @Autowired
    private AlipayService alipayService;
    @Autowired
    private CommonConvertService commonConvertService;
    @Autowired
    private WXPayService wxPayService;
    @Autowired
    private UserCouponService userCouponService;


    @Override
    public OrderFormEntity queryObject(Integer id) {
        return orderFormDao.queryObject(id);
    }

    @Override
    public List<OrderFormListDTO> queryList(Map<String, Object> map) {
        return orderFormDao.queryListDTO(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return orderFormDao.queryTotal(map);
    }

    @Override
    public void save(OrderFormEntity orderForm) {
        orderFormDao.save(orderForm);
    }

    @Override
    public void update(OrderFormEntity orderForm) {
        orderFormDao.update(orderForm);
    }

    @Override
    public void delete(Integer id) {
        orderFormDao.delete(id);
    }

    @Override
    public void deleteBatch(Integer[] ids) {
        orderFormDao.deleteBatch(ids);
    }

    @Override
    public OrderFormEntity creatForm(List<OrderFormInfoEntity> orderFormInfos) {

        // The order row is saved before the loop so each info line can carry the order number as
        // its reference.
        String formNum = Code.createOrderFormNum();

        OrderFormEntity orderForm = new OrderFormEntity();
        orderForm.setOrderNum(formNum);
        orderFormDao.save(orderForm);

        for (OrderFormInfoEntity info : orderFormInfos) {

            // The store id is set only on the returned entity, after the row was saved. With
            // several info lines, the last line's store id is the one kept.
            orderForm.setStoreId(info.getStoreId());

            info.setOrderForm(orderForm.getOrderNum());

            orderFormInfoService.save(info);
        }

        return orderForm;
    }

    @Override
    public List<Map<String, Object>> getOrderStateSizeByUsder(Integer userId) {
        return orderFormDao.getOrderStateSizeByUsder(userId);
    }

    @Override
    public List<OrderFormVO> queryForm(Map<String, Object> map) {

        return orderFormDao.queryForm(map);
    }

    @Override
    public void updateOrderState(OrderFormEntity orderForm) {

        orderFormDao.updateOrderState(orderForm);
    }

    @Override
    public OrderFormEntity findOrderFormEntityByOrderNum(Map<String, Object> map) {
        return orderFormDao.findOrderFormEntityByOrderNum(map);
    }

    @Override
    public List<Map<String, Object>> findOrderFormInfoByOrderForm(String orderForm) {
        return orderFormDao.findOrderFormInfoByOrderForm(orderForm);
    }

    @Override
    public OrderFormEntity findOrderFormEntityByGetCode(Map<String, Object> map) {
        return orderFormDao.findOrderFormEntityByGetCode(map);
    }

    @Override
    public List<OrderFormEntity> findOrderFormEntityByStoerId(Map<String, Object> map) {

        return orderFormDao.findOrderFormEntityByStoerId(map);
    }

    @Override
    public void updateOrderPickupStatus(Map<String, Object> map) {

        orderFormDao.updateOrderPickupStatus(map);
    }

    @Override
    public void presentDingDou(OrderFormEntity orderForm) {
        // Grants dingDou only when the paid amount strictly exceeds the configured minimum. The
        // user field must parse as a long or parseLong throws, and a user that is not found skips
        // the grant without error.
        if (orderForm.getMoneyPay().doubleValue() > OrderFormEnum.DingDouMinMoney.DING_DOU_MIN_MONEY.getMin_money()) {
            UserEntity userEntity = userService.queryObject(Long.parseLong(orderForm.getUser()));
            if (null == userEntity) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userEntity.getUserId());
            // Writes the new balance as an absolute value: the integer part of moneyPay is added
            // to the balance just read, so a payment of 25.80 on a balance of 100 stores 125.
            map.put("dingDou", userEntity.getDingDou().intValue() + orderForm.getMoneyPay().intValue());
            userService.updateUserDingDou(map);
        }
    }

    @Override
    public boolean updateOrderMoneyPay(CreateOrderFormDTO orderFormDTO) {
        // The state checked is the one carried in the DTO, not re-read from the database. Any
        // state other than CREATE returns false and nothing is written.
        if (!OrderFormEnum.OrderStatus.CREATE.getCode().equals(orderFormDTO.getOrderState())) {
            return false;
        }
        orderFormDao.updateOrderMoneyPay(orderFormDTO);
        return true;
    }

    @Override
    public void updateOrderStates(Map<String, Object> data) {
        orderFormDao.updateOrderStates(data);
    }

    /**
     * An unknown order and an order no longer in CREATE raise the same error, so a repeated
     * payment notice never runs the payment steps twice. The payment steps run in this
     * transaction, so a failing step undoes the state update.
     */
    @Transactional
    @Override
    public void paySuccess(String orderNum) {

        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);
        OrderFormEntity orderForm = orderFormDao.findOrderFormEntityByOrderNum(map);

        if (null == orderForm) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
        }

        if (OrderFormEnum.OrderStatus.CREATE.getCode().equals(orderForm.getOrderState())) {
            paySuccess(orderForm);
            return;
        }

        throw new RRException(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
    }

    /**
     * Marks the order paid before granting dingDou or dispatching delivery. Only an order still in
     * CREATE is marked, so of two concurrent payment notices only the first runs the later steps.
     * An exception is printed and rethrown, so the transaction undoes the state update.
     */
    @Transactional
    @Override
    public synchronized void paySuccess(OrderFormEntity orderForm) {

        try {
            orderForm.setOrderState(OrderFormEnum.OrderStatus.PAY.getCode());
            orderForm.setPayTime(new Date());
            // A zero row count ends the method before any reward, delivery or consumption step
            // runs.
            if (orderFormDao.updateOrderState(orderForm) == 0) {
                return;
            }
            // presentDingDou parses the user field as a long, so a null or empty user skips the
            // grant rather than failing.
            if (null != orderForm.getUser() && !"".equals(orderForm.getUser())) {
                //赠送顶豆
                presentDingDou(orderForm);
            }

            // Only APP_DADA orders are sent to DaDa, while consumption is recorded for every order
            // type.
            if (OrderFormEnum.OrderType.APP_DADA.getCode().equals(orderForm.getOrderType())) {
                //发送达达订单
                daDaService.sendOrder(orderForm);
            }
            //统计用户消费记录
            userService.doRecordOrderForm(orderForm);

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    @Override
    public void updateOrderState(Map<String, Object> map) {

        orderFormDao.updateOrderStatusByMap(map);
    }

    /**
     * 订单退款/取消过期/取消未支付 解冻配件库存
     *
     * @param formEntity
     */
    @Override
    public synchronized void thawPartsMotor(OrderFormEntity formEntity) {
        // Releases frozen stock for each info line of the order. Up to productNum units move from
        // freeze to surplus across the store's parts whose goods match the product, taken in list
        // order. For example, productNum 5 over a part with freeze 3 and then one with freeze 4
        // first empties the first part (surplus +3, 2 left). It then takes 2 from the second
        // (freeze 4 to 2, surplus +2) and stops.
        List<OrderFormInfoEntity> list = orderFormInfoService.queryByFormId(formEntity.getOrderNum());
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", formEntity.getStoreId());
        List<PartsMotorEntity> freezePartsMotorList = partsMotorService.queryPartsMotorAvailable(map).stream().filter(e -> e.getFreeze() > 0).collect(Collectors.toList());
        List<PartsMotorEntity> thawsList = new ArrayList<>();
        for (OrderFormInfoEntity orderFormInfo : list) {
            // productNum is held as a string, so a non-numeric value throws NumberFormatException
            // here.
            int num = Integer.valueOf(orderFormInfo.getProductNum());
            for (PartsMotorEntity partsMotorEntity : freezePartsMotorList) {
                if (orderFormInfo.getProductId() == partsMotorEntity.getGoods()) {
                    // When num is smaller than freeze, only num units move. Otherwise the whole
                    // freeze moves and the remainder carries on to the next matching part.
                    if (num < partsMotorEntity.getFreeze()) {
                        partsMotorEntity.setFreeze(partsMotorEntity.getFreeze() - num);
                        partsMotorEntity.setSurplus(partsMotorEntity.getSurplus() + num);
                        num = 0;
                    } else {
                        partsMotorEntity.setSurplus(partsMotorEntity.getSurplus() + partsMotorEntity.getFreeze());
                        num -= partsMotorEntity.getFreeze();
                        partsMotorEntity.setFreeze(0);
                    }
                    // A surplus above the configured count aborts the whole thaw. Nothing is
                    // written, including parts already adjusted in memory for earlier lines.
                    if (partsMotorEntity.getSurplus() > Constant.partsControlPanelCount.COUNT.getCount()) {
                        log.error("解冻库存:" + formEntity.getOrderNum() + ":" + OrderFormEnum.OrderMsg.PARTS_MOTOR_ERROR.getMsg());
                        return;
                    }
                    // A part matched by more than one info line is added once per match, each time
                    // holding its latest in-memory counts.
                    thawsList.add(partsMotorEntity);
                    if (num == 0) {
                        break;
                    }
                }
            }
        }
        // When no part matched, only an error is logged and stock is left unchanged.
        if (thawsList.isEmpty()) {
            log.error("解冻库存:" + formEntity.getOrderNum() + ":" + OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
        } else {
            partsMotorService.freezeList(thawsList);
        }
    }

    @Override
    public void updateOrderPrintStatus(Map<String, Object> params) {
        orderFormDao.updateOrderPrintStatus(params);
    }

    @Override
    public Map<String, Object> querySalesVolume(Map<String, Object> params) {
        List<Map<String, Object>> mapList = orderFormDao.querySalesVolume(params);

        // No sales rows yields an empty map without the three chart keys.
        if (mapList.isEmpty()) {
            return new HashMap<>();
        }
        List<Map<String, Object>> totalData = new ArrayList<>();
        List<Map<String, Object>> productNumData = new ArrayList<>();
        List<String> dataList = new ArrayList<>();

        // Each row becomes a one-element bar series in both charts, and its name is appended to
        // dataList in row order. A row named A with sumTotal 100 and sumProductNum 4 gives
        // totalData {name A, data [100], type bar} and productNumData {name A, data [4], type
        // bar}. A null name throws here.
        for (Map<String, Object> map : mapList) {
            dataList.add(map.get("name").toString());

            List listSumTotal = new ArrayList<>();
            List listSumProductNum = new ArrayList<>();
            Map<String, Object> data = new HashMap<>();
            data.put("name", map.get("name"));
            listSumTotal.add(map.get("sumTotal"));
            data.put("data", listSumTotal);
            data.put("type", "bar");
            totalData.add(data);

            Map<String, Object> productNum = new HashMap<>();
            productNum.put("name", map.get("name"));
            listSumProductNum.add(map.get("sumProductNum"));
            productNum.put("data", listSumProductNum);
            productNum.put("type", "bar");
            productNumData.add(productNum);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("productNumData", productNumData);
        data.put("totalData", totalData);
        data.put("dataList", dataList);
        return data;
    }

    @Override
    public void closedOrder(String orderNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);
        OrderFormEntity formEntity = findOrderFormEntityByOrderNum(map);
        // An unknown order number raises an error, unlike the state checks in the entity overload,
        // which only log.
        if (null == formEntity) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_NUM_ENOUGH.getMsg());
        }
        closedOrder(formEntity);
    }

    @Override
    public synchronized void refundOrder(String orderNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);
        OrderFormEntity formEntity = findOrderFormEntityByOrderNum(map);
        if (null == formEntity) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_NUM_ENOUGH.getMsg());
        }
        refundOrder(formEntity);
    }

    @Override
    public synchronized void cancelOrder(String orderNum, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);
        OrderFormEntity formEntity = findOrderFormEntityByOrderNum(map);
        if (null == formEntity) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_NUM_ENOUGH.getMsg());
        }
        cancelOrder(formEntity, userId);
    }

    @Override
    public synchronized void cancelOrder(OrderFormEntity formEntity, String userId) {
        // Only the order's own user may cancel: the caller's userId must equal the stored user
        // string, and an order without a user is always rejected.
        if (null == formEntity.getUser() || !userId.equals(formEntity.getUser())) {
            throw new RRException(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        // Unlike closedOrder, a state other than CREATE throws rather than logging.
        if (!formEntity.getOrderState().equals(OrderFormEnum.OrderStatus.CREATE.getCode())) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_STATUS_ERROR.getMsg());
        }
        if (!StringUtils.isEmpty(formEntity.getUser())) {
            refundCouponAndDingDou(formEntity);
        }
        // The steps run in a fixed order: coupon and dingDou are returned first, then the new
        // state is written, consumption is recorded and frozen stock is released.
        formEntity.setOrderState(OrderFormEnum.OrderStatus.CANCEL.getCode());
        updateOrderState(formEntity);
        //统计用户消费
        userService.doRecordOrderForm(formEntity);
        //解冻配件库存
        thawPartsMotor(formEntity);
    }

    @Override
    public void closedOrder(OrderFormEntity formEntity) {
        // Only a CREATE order is closed. An already closed order, or one in any other state, is
        // logged and the method returns without throwing, so a repeated close request changes
        // nothing.
        if (OrderFormEnum.OrderStatus.CREATE.getCode().equals(formEntity.getOrderState())) {
            if (!StringUtils.isEmpty(formEntity.getUser())) {
                refundCouponAndDingDou(formEntity);
            }
            formEntity.setOrderState(OrderFormEnum.OrderStatus.CLOSED.getCode());
            updateOrderState(formEntity);
            //统计用户消费
            userService.doRecordOrderForm(formEntity);
            //解冻配件库存
            thawPartsMotor(formEntity);
        } else if (OrderFormEnum.OrderStatus.CLOSED.getCode().equals(formEntity.getOrderState())) {
            log.error("关闭订单：当前订单已关闭：" + formEntity.getOrderNum());
        } else {
            log.error("关闭订单：订单状态错误：" + formEntity.getOrderNum());
        }
    }

    @Override
    public void refundOrder(OrderFormEntity formEntity) {
        // Only a paid order, in PAY or TAKING, can be refunded. An order already in REFUND is
        // logged as a repeat and changes nothing.
        if (OrderFormEnum.OrderStatus.PAY.getCode().equals(formEntity.getOrderState())
                || OrderFormEnum.OrderStatus.TAKING.getCode().equals(formEntity.getOrderState())) {
            if (!StringUtils.isEmpty(formEntity.getUser())) {
                refundCouponAndDingDou(formEntity);
            }
            formEntity.setOrderState(OrderFormEnum.OrderStatus.REFUND.getCode());
            updateOrderState(formEntity);
            //统计用户消费
            userService.doRecordOrderForm(formEntity);
            //解冻配件库存
            thawPartsMotor(formEntity);
        } else if (OrderFormEnum.OrderStatus.REFUND.getCode().equals(formEntity.getOrderState())) {
            log.error("订单退款：订单已退款：" + formEntity.getOrderNum());
        } else {
            log.error("订单退款：订单状态错误：" + formEntity.getOrderNum());
        }
    }

    /**
     * Returns what the order consumed from the user: its coupon is marked not used when couponId
     * is set, and its dingDou amount is added back to the user's current balance. The user field
     * must parse as a long.
     */
    private void refundCouponAndDingDou(OrderFormEntity formEntity) {
        Map<String, Object> map = new HashMap<>();
        UserEntity userEntity = userService.queryObject(Long.parseLong(formEntity.getUser()));
        if (null != formEntity.getCouponId()) {
            map.put("userId", formEntity.getUser());
            map.put("couponId", formEntity.getCouponId());
            userCouponService.updateUserCouponNotUsed(map);
        }
        if (0 != formEntity.getDingDou()) {
            // The map is cleared so the coupon keys do not reach the dingDou update. For a balance
            // of 120 and an order dingDou of 30, the stored balance becomes 150.
            map.clear();
            map.put("dingDou", userEntity.getDingDou().intValue() + formEntity.getDingDou());
            map.put("userId", userEntity.getUserId());
            userService.updateUserDingDou(map);
        }
    }

    /**
     * 补单查询：查询订单支付状态并同步本地订单
     *
     * @param orderNum
     * @param orderPayStatus
     * @return
     */
    @Transactional
    @Override
    public boolean queryOrderPayStatusUpdate(String orderNum, OrderFormEnum.OrderPayStatus orderPayStatus) {
        if (StringUtils.isEmpty(orderNum)) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
        }

        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);
        OrderFormEntity orderForm = findOrderFormEntityByOrderNum(map);

        if (null == orderForm) {
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_NUM_ENOUGH.getMsg());
        }

        // Balance payments have no external query, so the pay status is derived from the local
        // order state.
        if (OrderFormEnum.PayType.BALANCE.getCode().equals(orderForm.getPayType())) {

            orderPayStatus = commonConvertService
                    .convertToOrderPayStatus(orderForm.getOrderState(), orderForm.getPayType());

        } else if (OrderFormEnum.PayType.WECHAT.getCode().equals(orderForm.getPayType())) {

            String tradeStatus = wxPayService.queryOrder(orderNum);

            // An order unknown to WeChat returns false with no state change.
            if (WXPayEnum.TRADE_NOT_EXIST.equals(tradeStatus)) {
                return false;
            }

            orderPayStatus = commonConvertService.convertToOrderPayStatus(tradeStatus, orderForm.getPayType());

        } else if (OrderFormEnum.PayType.ALIPAY.getCode().equals(orderForm.getPayType())) {
           AliResult result=alipayService.queryOrder(orderNum);
           // A failed Alipay query returns false before the response is cast.
           if(!PayResultEnum.Code.SUCCESS.name().equals(result.getCode())){
               return false;
           }
           AlipayTradeQueryResponse response=(AlipayTradeQueryResponse)result.getResponse();
           orderPayStatus = commonConvertService.convertToOrderPayStatus(response.getTradeStatus(), orderForm.getPayType());
        }else {
            // Any other pay type raises PAY_TYPE_ERROR.
            throw new RRException(OrderFormEnum.OrderMsg.PAY_TYPE_ERROR.getMsg());
        }

        // false means the order is still awaiting payment or has no remote record, and true means
        // it is settled or a mismatch was logged. Only a remote SUCCESS with a local CREATE order
        // changes state, by calling paySuccess inside this transaction.
        switch (orderPayStatus) {
            case WAIT_PAY:
                // WAIT_PAY matches only a CREATE order, and any other local state is logged as a
                // mismatch.
                if (orderForm.getOrderState().equals(OrderFormEnum.OrderStatus.CREATE.getCode())) {
                    return false;
                }
                log.error("订单状态与第三方平台不符,订单号:" + orderNum);
                return true;
            case SUCCESS:
                if (orderForm.getOrderState().equals(OrderFormEnum.OrderStatus.CREATE.getCode())) {
                    log.info("订单已成功支付:" + orderNum);
                    paySuccess(orderForm);
                    return true;
                }
                // States reached after payment (PAY, TAKING, FINISH, SONG) already agree with a
                // successful remote payment, so nothing is logged.
                if (orderForm.getOrderState().equals(OrderFormEnum.OrderStatus.PAY.getCode())
                        || orderForm.getOrderState().equals(OrderFormEnum.OrderStatus.TAKING.getCode())
                        || orderForm.getOrderState().equals(OrderFormEnum.OrderStatus.FINISH.getCode())
                        || orderForm.getOrderState().equals(OrderFormEnum.OrderStatus.SONG.getCode())) {
                    return true;
                }
                log.error("订单状态与第三方平台不符,订单号:" + orderNum);
                return true;
            case CLOSED:
                if (orderForm.getOrderState().equals(OrderFormEnum.OrderStatus.CLOSED.getCode())) {
                    return true;
                }
                log.error("订单状态与第三方平台不符,订单号:" + orderNum);
                return true;
            case FINISHED:
                if (orderForm.getOrderState().equals(OrderFormEnum.OrderStatus.FINISH.getCode())) {
                    return true;
                }
                log.error("订单状态与第三方平台不符,订单号:" + orderNum);
                return true;
            // Any other pay status is logged as a mismatch and still returns true.
            default:
                log.error("订单状态与第三方平台不符,订单号:" + orderNum);
                return true;
        }
    }
}
