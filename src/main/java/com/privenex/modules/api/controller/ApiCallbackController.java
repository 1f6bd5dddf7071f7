/*
 * Receives callbacks from the host controller, the print side, the app and WeChat Pay, and turns
 * each into order, stock and message-record changes through the injected services. Most handlers
 * are synchronized on this controller instance, so they never run at the same time and their
 * read-then-write steps on order state and frozen stock do not interleave. The shipment callback
 * takes stock from frozen motor slots, writes movement records and finishes the order. The payment
 * callback checks the signature and the amount before marking an order paid, and the refund
 * callback decrypts its payload before acting. Every endpoint except appLogin carries @AuthIgnore;
 * appLogin reads the login user id that AuthorizationInterceptor stores as a request attribute.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.MsgRecordEnum;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.enums.PartsMotorRecordEnum;
import com.privenex.common.enums.UpperEnum;
import com.privenex.common.utils.BigDecimalUtils;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.R;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.interceptor.AuthorizationInterceptor;
import com.privenex.modules.api.service.CommonConvertService;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.dada.config.DaDaConfig;
import com.privenex.modules.jMessage.entity.MsgRecordEntity;
import com.privenex.modules.jMessage.service.MsgRecordService;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.entity.OrderFormReturnEntity;
import com.privenex.modules.orderForm.service.OrderFormReturnService;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.orderForm.vo.OrderFormInfoVO;
import com.privenex.modules.orderForm.vo.OrderFormVO;
import com.privenex.modules.pay.enums.WXPayEnum;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.entity.PartsMotorRecordEntity;
import com.privenex.modules.store.service.PartsMotorRecordService;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.store.service.PartsUpperService;
import com.github.wxpay.sdk.WXPayUtil;
import com.qiniu.util.StringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * All handlers answer with R, except the two WeChat handlers, which must reply in WeChat's XML
 * format built by WXPayUtil.mapToXml.
 */
@RestController
@RequestMapping("api/callback")
public class ApiCallbackController {
    private  static final Logger log = LoggerFactory.getLogger(ApiCallbackController.class);
    @Autowired
    private OrderFormService orderFormService;
    @Autowired
    private PartsMotorService partsMotorService;
    @Autowired
    private PartsUpperService partsUpperService;
    @Autowired
    private UserService userService;
    @Autowired
    private OrderFormReturnService orderFormReturnService;
    @Autowired
    private MsgRecordService msgRecordService;
    @Autowired
    private PartsMotorRecordService partsMotorRecordService;
    @Autowired
    private CommonConvertService commonConvertService;
    /**
     * 订单上位机出货回调
     * @param params 参数
     * @return
     */
    @AuthIgnore
    @RequestMapping("order/out")
    synchronized public R orderOutCallback(@RequestBody Map<String,Object> params){
        if (ParamsUtils.isEmpty(params.get("orderNum"))){
            return  R.error("参数【orderNum】不能为空！");
        }
        if (ParamsUtils.isEmpty(params.get("status"))){
            return  R.error("参数【status】不能为空！");
        }
        log.info(params.get("orderNum")+":订单上位机出货回调开始执行--");
        // A status that is not an integer throws NumberFormatException out of the handler. Only
        // the SUCCESS code takes the shipping branch; any other value is handled as a failed
        // shipment.
        int status = Integer.parseInt(params.get("status").toString());
        if (UpperEnum.Code.SUCCESS.getCode()==status) {
            Map<String, Object> map = new HashMap<>();
            map.put("orderNum", params.get("orderNum"));
            // The order number must match exactly one order. Zero or several matches are rejected
            // before any stock is touched.
            List<OrderFormVO> formVOList = orderFormService.queryForm(map);
            if (formVOList.isEmpty()) {
                return R.error(OrderFormEnum.OrderMsg.ORDER_NUM_ERROR.getMsg());
            }
            if (formVOList.size() > 1) {
                return R.error(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
            }
            OrderFormVO formVO = formVOList.get(0);
            // Only orders still in PAY state are shipped, so a repeated callback for an already
            // finished order is rejected and stock is not deducted twice.
            if (!OrderFormEnum.OrderStatus.PAY.getCode().equals(formVO.getOrderState())) {
                return R.error(OrderFormEnum.OrderMsg.ORDER_STATUS_ERROR.getMsg());
            }
            List<OrderFormInfoVO> orderFormInfoEntityList = formVO.getOrderFormInfoVOList();
            Map<String, Object> data = new HashMap<>();
            List<PartsMotorEntity> thawsList = new ArrayList<>();
            data.put("storeId", formVO.getStoreId());
            // Product ids are joined with commas, for example products 5 and 7 give "5,7". Only
            // motors that still hold frozen stock are kept for matching.
            data.put("productIds", StringUtils.join(orderFormInfoEntityList.stream()
                    .map(OrderFormInfoVO::getProductId).collect(Collectors.toList()), ","));
            List<PartsMotorEntity> freezePartsMotorList = partsMotorService.queryPartsMotorAvailable(data).stream()
                    .filter(e -> e.getFreeze() > 0).collect(Collectors.toList());
            List<PartsMotorRecordEntity> recordList = new ArrayList<>();
            for (OrderFormInfoVO formInfoVO : orderFormInfoEntityList) {
                int num = Integer.valueOf(formInfoVO.getProductNum());
                // Takes the ordered quantity greedily from the matching motors in list order. For
                // example, num 5 with motors frozen at 3 and 4: the first has 5 < 3 false, so it
                // gives 3, drops to 0 and leaves num 2. The second has 2 < 4, so it drops to 2 and
                // gives 2, num reaches 0 and the loop breaks.
                for (PartsMotorEntity partsMotorEntity : freezePartsMotorList) {
                    if (formInfoVO.getProductId().intValue() == partsMotorEntity.getGoods()) {
                        PartsMotorRecordEntity entity = new PartsMotorRecordEntity();
                        // When num equals the frozen count, the else branch runs: the motor is
                        // emptied, num becomes 0 and the loop breaks.
                        if (num < partsMotorEntity.getFreeze()) {
                            // The motor entity is changed in place, so the frozen count it carries
                            // is the value later written by freezeList.
                            partsMotorEntity.setFreeze(partsMotorEntity.getFreeze() - num);
                            entity.setCount(num);
                            num = 0;
                        } else {
                            num = num - partsMotorEntity.getFreeze();
                            entity.setCount(partsMotorEntity.getFreeze());
                            partsMotorEntity.setFreeze(0);
                        }
                        entity.setMotorId(partsMotorEntity.getId());
                        entity.setStatus(PartsMotorRecordEnum.Status.SUCCESS.getCode());
                        entity.setOrderNum(formVO.getOrderNum());
                        entity.setType(PartsMotorRecordEnum.Type.PRODUCT_OUT.getCode());
                        recordList.add(entity);
                        thawsList.add(partsMotorEntity);
                        if (num == 0) {
                            break;
                        }
                    }
                }
            }
            //解冻并减库存
            if(!orderFormInfoEntityList.isEmpty()&&!thawsList.isEmpty()) {
                partsMotorService.freezeList(thawsList);
                partsMotorRecordService.adds(recordList);
                if(!OrderFormEnum.OrderType.APP_DADA.getCode().equals(formVO.getOrderType())){
                    OrderFormEntity orderForm = new OrderFormEntity();
                    orderForm.setOrderNum(formVO.getOrderNum());
                    orderForm.setOrderState(OrderFormEnum.OrderStatus.FINISH.getCode());
                    orderFormService.updateOrderState(orderForm);
                }
            }
            // The pickup status goes back to FREE on both paths, even when no motor matched.
            Map<String, Object> orderMap = new HashMap<>();
            orderMap.put("orderNum", formVO.getOrderNum());
            orderMap.put("status", OrderFormEnum.OrderPickStatus.FREE.getStatus());
            orderFormService.updateOrderPickupStatus(orderMap);
            log.info(params.get("orderNum")+":订单上位机出货回调执行结束--");
        }else {
            // Missing loss counts default to 0, and negative values are clamped to 0 below; for
            // example loseCount -2 is saved as 0. A non-numeric count throws
            // NumberFormatException.
            int loseCount=0;int loseCheckCount=0;
            if(ParamsUtils.notEmpty(params.get("loseCount"))){
                loseCount = Integer.valueOf(params.get("loseCount").toString());
            }
            if(ParamsUtils.notEmpty(params.get("loseCheckCount"))){
                loseCheckCount = Integer.valueOf(params.get("loseCheckCount").toString());
            }
            OrderFormReturnEntity orderFormReturn = new OrderFormReturnEntity();
            orderFormReturn.setCreateTime(new Timestamp(System.currentTimeMillis()));
            orderFormReturn.setOrderNum(params.get("orderNum").toString());
            // The return record always starts with status 0.
            orderFormReturn.setStatus(0);
            orderFormReturn.setLoseCheckCount(loseCheckCount<0?0:loseCheckCount);
            orderFormReturn.setLoseCount(loseCount<0?0:loseCount);
            orderFormReturnService.save(orderFormReturn);
            Map<String, Object> orderMap = new HashMap<>();
            orderMap.put("orderNum", params.get("orderNum").toString());
            orderMap.put("status", OrderFormEnum.OrderPickStatus.FREE.getStatus());
            orderFormService.updateOrderPickupStatus(orderMap);
            log.error(params.get("orderNum")+":订单上位机出货失败---");
        }
        return R.ok();
    }

    /**
     * 订单商品出货
     * @param params
     * @return
     */
    @AuthIgnore
    @RequestMapping("send/out")
    synchronized public R sendOutProduct(@RequestBody Map<String,Object> params){
        if(ParamsUtils.isEmpty(params.get("orderNum"))){
            return R.error(OrderFormEnum.OrderMsg.ORDER_NUM_ERROR.getMsg());
        }
        if(ParamsUtils.isEmpty(params.get("storeId"))){
            return R.error(OrderFormEnum.OrderMsg.STORE_ERROR.getMsg());
        }
        // Apart from checking that both ids are present, the whole dispatch and its result come
        // from PartsUpperService.
        return partsUpperService.orderFinishSendOutProduct(params.get("orderNum").toString(),
                params.get("storeId").toString());
    }

    /**
     * 查询订单状态
     * @param params
     * @return
     */
    @AuthIgnore
    @RequestMapping("query/orderStatus")
    synchronized public R queryOrderStatus(@RequestBody Map<String,Object> params){
        if (ParamsUtils.isEmpty(params.get("orderNum"))){
            return R.error(OrderFormEnum.OrderMsg.ORDER_NUM_ERROR.getMsg());
        }
        // ERROR is passed as the starting pay status. The order is then read again and its stored
        // state is converted with the BALANCE pay type. The reply echoes orderNum together with
        // the converted status code.
        OrderFormEnum.OrderPayStatus orderPayStatus = OrderFormEnum.OrderPayStatus.ERROR;
        orderFormService.queryOrderPayStatusUpdate(params.get("orderNum").toString(),orderPayStatus);
        Map<String,Object> map = new HashMap<>();
        map.put("orderNum",params.get("orderNum"));
        orderPayStatus = commonConvertService.convertToOrderPayStatus(orderFormService.findOrderFormEntityByOrderNum(map).getOrderState(), OrderFormEnum.PayType.BALANCE.getCode());
        map.put("orderPayStatus",orderPayStatus.getCode());
        return R.ok().put("data",map);
    }

    /**
     * 订单打印回调
     * @param params
     * @return
     */
    @AuthIgnore
    @RequestMapping("order/print")
    public R orderPrintCallback(@RequestBody Map<String,Object> params){
        if (ParamsUtils.isEmpty(params.get("orderNum"))){
            return R.error(OrderFormEnum.OrderMsg.ORDER_NUM_ERROR.getMsg());
        }
        if (ParamsUtils.isEmpty(params.get("printStatus"))){
            return R.error(OrderFormEnum.OrderMsg.PRINT_STATUS_ERROR.getMsg());
        }
        // printStatus is compared as a string, so a numeric 1 and the string "1" are treated the
        // same. Only the WAIT, USE and ERROR status values reach the update.
        if(!(OrderFormEnum.OrderPrintStatus.WAIT.getStatus().equals(params.get("printStatus").toString())||
           OrderFormEnum.OrderPrintStatus.USE.getStatus().equals(params.get("printStatus").toString())||
           OrderFormEnum.OrderPrintStatus.ERROR.getStatus().equals(params.get("printStatus").toString()))){
            return R.error(OrderFormEnum.OrderMsg.PRINT_STATUS_ERROR.getMsg());
        }
        orderFormService.updateOrderPrintStatus(params);
        return R.ok();
    }


    /**
     * app登录回调
     * @param params
     * @return
     */
    @RequestMapping("appLogin")
    public R loginCallback(@RequestBody Map<String,Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId){
        if(ParamsUtils.isEmpty(params.get("userId"))){
            return R.error("参数userId缺失");
        }
        // The ids are compared as strings, so a Long 12 from the interceptor matches a userId sent
        // as either 12 or "12". A user cannot update another user's equipment address.
        if(!loginUserId.toString().equals(params.get("userId").toString())){
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        if(ParamsUtils.isEmpty(params.get("equipmentAddress"))){
            return R.error("设备地址为空");
        }
        userService.updateUserEquipmentAddress(params);
        return R.ok();
    }

    /**
     * 出货消息回调
     * @param params
     * @return
     */
    @AuthIgnore
    @RequestMapping("msg/product/out")
    synchronized public R productOutMsgCallback(@RequestBody Map<String,Object> params){
        if(ParamsUtils.isEmpty(params.get("type"))){
            return R.error("参数缺失【type】");
        }
        if(ParamsUtils.isEmpty(params.get("indicate"))){
            return R.error("参数缺失【indicate】");
        }
        if(ParamsUtils.isEmpty(params.get("msg_id"))){
            return R.error("参数缺失【msg_id】");
        }
        // msg_id is turned into a string first, so a number or a numeric string both parse. Text
        // that is not a number throws NumberFormatException.
        MsgRecordEntity msgRecord = msgRecordService.queryObject(Long.parseLong(String.valueOf(params.get("msg_id"))));
        if(null==msgRecord){
            log.error("消息回调信息不存在");
            return R.error("消息回调信息不存在");
        }
        // Only records still in WAIT are handled, so a second acknowledgement for the same message
        // is rejected.
        if(MsgRecordEnum.Status.WAIT.getCode()!=msgRecord.getStatus()){
            log.error("消息回调状态错误");
            return R.error("消息回调状态错误");
        }
        // The callback's type and indicate must both equal the stored record's values before the
        // record is settled.
        if (!params.get("type").toString().equals(msgRecord.getType())||!params.get("indicate").toString().equals(msgRecord.getIndicate())
            ){
            log.error("消息回调信息错误");
            return R.error("消息回调信息错误");
        }
        //上下料记录变为成功
        if (MsgRecordEnum.Type.UP.getType().equals(msgRecord.getType())
                ||MsgRecordEnum.Type.DOWN.getType().equals(msgRecord.getType())){
            // For up and down messages, indicate holds the id of the stock movement record that is
            // marked successful.
            partsMotorRecordService.upDownSuccess(Long.parseLong(params.get("indicate").toString()));
        }
        msgRecord.setStatus(MsgRecordEnum.Status.SUCCESS.getCode());
        msgRecordService.update(msgRecord);
        return R.ok();
    }

    /**
     * 微信支付成功回调地址
     * @param request
     * @return
     * @throws Exception
     */
    @AuthIgnore
    @RequestMapping("wxPay/success")
    synchronized public String wxPayCallback(HttpServletRequest request) throws Exception {
        // Reads the whole notification body into one XML string in 1024-byte chunks before parsing
        // it.
        ServletInputStream inputStream = request.getInputStream();
        StringBuilder sb = new StringBuilder();
        byte[] buffer = new byte[1024];
        int len=0;
        while ((len=inputStream.read(buffer))!=-1){
            sb.append(new String(buffer,0,len));
        }
        inputStream.close();
        Map<String, String> params = WXPayUtil.xmlToMap(sb.toString());
        if(WXPayEnum.ReturnStatus.SUCCESS.name().equals(params.get("return_code"))){
            log.info("微信支付回调开始");
            //进行验证微信参数
            if (WXPayUtil.isSignatureValid(params, "YOUR_WX_API_KEY")) {
                log.info("微信支付验签成功");
                String out_trade_no = params.get("out_trade_no");
                //检查订单是否存在，以及是否需要更新参数
                Map<String, Object> data = new HashMap<>();
                data.put("orderNum", out_trade_no);
                OrderFormEntity orderForm = orderFormService.findOrderFormEntityByOrderNum(data);
                if(null!=orderForm){
                    // An order already in PAY is answered with SUCCESS and left unchanged, so
                    // repeated notifications for one payment are applied only once.
                    if(OrderFormEnum.OrderStatus.PAY.getCode().equals(orderForm.getOrderState())){
                        log.info("微信支付回调结束");
                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("return_code", WXPayEnum.ReturnStatus.SUCCESS.name());
                        return WXPayUtil.mapToXml(resultMap);
                    }
                    String totalFee = params.get("total_fee");
                    // total_fee is in fen, so the stored amount is multiplied by 100. For example,
                    // 12.34 becomes 1234 and must equal a total_fee of "1234" before paySuccess
                    // runs.
                    int moneyFee = BigDecimalUtils.multiply(orderForm.getMoneyPay(), 100);
                    if (Integer.parseInt(totalFee)==moneyFee){
                        //更新订单参数
                        orderFormService.paySuccess(out_trade_no);
                        log.info("微信支付回调结束");
                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("return_code", WXPayEnum.ReturnStatus.SUCCESS.name());
                        return WXPayUtil.mapToXml(resultMap);
                    }
                    log.error(OrderFormEnum.OrderMsg.ORDER_PRICE_ERROR.getMsg());
                }else {
                    log.error(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
                }
            }
        }
        // Reached by every failed check: bad return_code, bad signature, unknown order or amount
        // mismatch. Each of them gets a FAIL reply.
        Map<String, String> result = new HashMap<>();
        result.put("return_code", WXPayEnum.ReturnStatus.FAIL.name());
        return WXPayUtil.mapToXml(result);
    }

    /**
     * 微信退款回调
     * @param request
     * @return
     * @throws Exception
     */
    @AuthIgnore
    @RequestMapping("wxPay/refund")
    synchronized public String wxPayRefund(HttpServletRequest request) throws Exception {
        // The reply starts as FAIL and is changed only by the refund status branches below.
        Map<String, String> result = new HashMap<>();
        result.put("return_code", WXPayEnum.ReturnStatus.FAIL.name());
        Map<String, String> refundInfo;
        try {
            ServletInputStream inputStream = request.getInputStream();
            byte[] buffer = new byte[1024];
            StringBuilder sb = new StringBuilder();
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, len));
            }
            inputStream.close();
            Map<String, String> params = WXPayUtil.xmlToMap(sb.toString());
            if(!WXPayEnum.ReturnStatus.SUCCESS.name().equals(params.get("return_code"))){
                log.error("微信支付:订单退款失败:"+params.get("return_msg") );
                return WXPayUtil.mapToXml(result);
            }
            //进行解密
            byte[] baseReq = Base64.getDecoder().decode(params.get("req_info"));
            String key = DaDaConfig.encrypt("YOUR_WX_API_KEY");
            SecretKeySpec privateKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            //转换参数
            refundInfo = WXPayUtil.xmlToMap(new String(cipher.doFinal(baseReq)));
        } catch (Exception ex) {
            log.error("微信支付:订单退款验签失败:"+ex.getMessage());
            return WXPayUtil.mapToXml(result);
        }
        //退款成功
        if (WXPayEnum.RefundStatus.SUCCESS.name().equals(refundInfo.get("refund_status"))) {
            log.info("微信支付:订单退款成功:" + refundInfo.get("out_trade_no"));
            result.put("return_code", WXPayEnum.ReturnStatus.SUCCESS.name());
            orderFormService.refundOrder(refundInfo.get("out_trade_no"));
            //退款异常
        }else if(WXPayEnum.RefundStatus.CHANGE.name().equals(refundInfo.get("refund_status"))){
            log.error("微信支付:订单退款异常:" + refundInfo.get("out_trade_no"));
            result.put("return_code", WXPayEnum.ReturnStatus.FAIL.name());
            //退款关闭
        }else if(WXPayEnum.RefundStatus.REFUNDCLOSE.name().equals(refundInfo.get("refund_status"))){
            log.error("微信支付:订单退款已关闭:" + refundInfo.get("out_trade_no"));
            result.put("return_code", WXPayEnum.ReturnStatus.SUCCESS.name());
        }
        return WXPayUtil.mapToXml(result);
    }

}
