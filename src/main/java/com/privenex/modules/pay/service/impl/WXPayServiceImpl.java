/*
 * Turns order DTOs and order numbers into WeChat Pay requests and maps the replies to a WXResult
 * or a trade-state string. Every call goes through request. It adds appid, mch_id and a nonce,
 * signs with apiKey, and posts XML to baseUrl plus a path. It returns the reply map only when
 * return_code is SUCCESS and the reply signature checks out. Public methods then read result_code
 * and err_code to choose SUCCESS, WAIT or ERROR, and microPay also marks the order paid or closed
 * through OrderFormService. The three unified-order methods share unifiedOrder and differ in trade
 * type, app id and the client parameters they sign.
 */
package com.privenex.modules.pay.service.impl;

import com.github.wxpay.sdk.WXPayUtil;
import com.privenex.common.utils.BigDecimalUtils;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.pay.entity.wxpay.WXResult;
import com.privenex.modules.pay.enums.PayResultEnum;
import com.privenex.modules.pay.enums.WXPayEnum;
import com.privenex.modules.pay.service.WXPayService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 微信支付：签名 XML 请求微信支付接口（wxpay.base-url），应答验签后交给调用方
 */
@Service
public class WXPayServiceImpl implements WXPayService {
    private static final Logger log = LoggerFactory.getLogger(WXPayServiceImpl.class);

    private static final String SUCCESS = "SUCCESS";

    /**
     * Used only by microPay, to mark an order paid or closed.
     */
    @Autowired
    private OrderFormService orderFormService;

    /**
     * This base plus each path below forms every request URL, so changing it redirects all calls.
     */
    @Value("${wxpay.base-url:https://api.mch.weixin.qq.com}")
    private String baseUrl;
    @Value("${wxpay.app-id:}")
    private String appId;
    @Value("${wxpay.mini-app-id:}")
    private String miniAppId;
    @Value("${wxpay.mch-id:}")
    private String mchId;
    /**
     * Signs every request and checks every reply; signed() uses the same key for the client
     * parameters.
     */
    @Value("${wxpay.api-key:YOUR_WX_API_KEY}")
    private String apiKey;
    @Value("${wxpay.notify-url:http://www.shop.example/api/callback/wxPay/success}")
    private String notifyUrl;
    @Value("${wxpay.refund-notify-url:http://www.shop.example/api/callback/wxPay/refund}")
    private String refundNotifyUrl;

    /**
     * 付款码支付：成功即更新订单；用户支付中返回 WAIT；其他失败关闭订单
     */
    @Override
    public WXResult microPay(CreateOrderFormDTO orderFormDTO) {
        // orderData supplies amount, order number and client IP; auth_code is the code scanned
        // from the payer.
        Map<String, String> data = orderData(orderFormDTO);
        data.put("auth_code", orderFormDTO.getAuthCode());
        Map<String, String> resp = request("/pay/micropay", appId, data);
        // null covers transport, return_code and signature failures; the order is left as it is.
        if (resp == null) {
            return error(PayResultEnum.ResultMsg.REGISTERS_ERROR.getMsg());
        }
        // result_code SUCCESS means the payment went through, so the order is marked paid before
        // answering.
        if (SUCCESS.equals(resp.get("result_code"))) {
            orderFormService.paySuccess(orderFormDTO.getOrderNum());
            return success(resp);
        }
        String errCode = resp.get("err_code");
        // When the payer is still confirming, or on this system error, the outcome is unknown, so
        // the order stays open and WAIT is returned instead of closing it.
        if (WXPayEnum.WXPayTradeStatus.USERPAYING.name().equals(errCode) || WXPayEnum.SYSTEM_ERROR.equals(errCode)) {
            log.info("微信:付款码支付:支付中:" + orderFormDTO.getOrderNum());
            return wait(resp);
        }
        log.error("微信:付款码支付失败:" + orderFormDTO.getOrderNum() + ":" + resp.get("err_code_des"));
        // Any other err_code is final, so the order is closed and err_code_des is passed back;
        // error() substitutes the generic message when that is null.
        orderFormService.closedOrder(orderFormDTO.getOrderNum());
        return error(resp.get("err_code_des"));
    }

    /**
     * APP统一下单：返回 APP 调起支付所需的签名参数
     */
    @Override
    public WXResult appUnifiedOrder(CreateOrderFormDTO orderFormDTO) {
        // A failed request and a result_code other than SUCCESS both give the same unified-order
        // error.
        Map<String, String> resp = unifiedOrder(orderFormDTO, WXPayEnum.TradeType.APP, appId);
        if (resp == null || !SUCCESS.equals(resp.get("result_code"))) {
            return error(PayResultEnum.ResultMsg.UNIFIED_ORDER_ERROR.getMsg());
        }
        // Parameters the app hands to the WeChat SDK. The signature is computed over exactly these
        // lower-case keys, so renaming or adding one changes what is signed.
        Map<String, String> pay = new HashMap<>();
        pay.put("appid", appId);
        pay.put("partnerid", mchId);
        pay.put("prepayid", resp.get("prepay_id"));
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", WXPayUtil.generateNonceStr());
        // Seconds, not milliseconds: the clock value is divided by 1000.
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // signed computes the signature over the six entries above, then adds it under sign.
        return signed(pay, "sign");
    }

    /**
     * 小程序统一下单：返回 wx.requestPayment 所需的签名参数
     */
    @Override
    public WXResult miniProgramUnifiedOrder(CreateOrderFormDTO orderFormDTO) {
        Map<String, String> resp = unifiedOrder(orderFormDTO, WXPayEnum.TradeType.JSAPI, miniAppId);
        if (resp == null || !SUCCESS.equals(resp.get("result_code"))) {
            return error(PayResultEnum.ResultMsg.UNIFIED_ORDER_ERROR.getMsg());
        }
        // The mini program uses camel-case keys and miniAppId, matching the app id passed to
        // unifiedOrder above.
        Map<String, String> pay = new HashMap<>();
        pay.put("appId", miniAppId);
        pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("nonceStr", WXPayUtil.generateNonceStr());
        pay.put("package", "prepay_id=" + resp.get("prepay_id"));
        // Declares MD5, which is the method the two-argument generateSignature of the WXPay SDK
        // uses.
        pay.put("signType", "MD5");
        return signed(pay, "paySign");
    }

    /**
     * 扫码支付统一下单：结果带 code_url
     */
    @Override
    public WXResult nativeUnifiedOrder(CreateOrderFormDTO orderFormDTO) {
        Map<String, String> resp = unifiedOrder(orderFormDTO, WXPayEnum.TradeType.NATIVE, appId);
        if (resp == null || !SUCCESS.equals(resp.get("result_code"))) {
            return error(PayResultEnum.ResultMsg.UNIFIED_ORDER_ERROR.getMsg());
        }
        // The whole reply map is returned for the caller to read.
        return success(resp);
    }

    /**
     * 查询订单：返回 trade_state，订单不存在时返回 WXPayEnum.TRADE_NOT_EXIST
     */
    @Override
    public String queryOrder(String orderNum) {
        Map<String, String> data = new HashMap<>();
        data.put("out_trade_no", orderNum);
        Map<String, String> resp = request("/pay/orderquery", appId, data);
        // null signals a failed request and is distinct from every state string below.
        if (resp == null) {
            return null;
        }
        if (SUCCESS.equals(resp.get("result_code"))) {
            return resp.get("trade_state");
        }
        if ("ORDERNOTEXIST".equals(resp.get("err_code"))) {
            return WXPayEnum.TRADE_NOT_EXIST;
        }
        // Other business errors return the raw err_code, so callers can receive a string that is
        // not a trade_state.
        return resp.get("err_code");
    }

    @Override
    public WXResult reverse(String orderNum) {
        Map<String, String> data = new HashMap<>();
        data.put("out_trade_no", orderNum);
        Map<String, String> resp = request("/secapi/pay/reverse", appId, data);
        if (resp == null) {
            return error(PayResultEnum.ResultMsg.REGISTERS_ERROR.getMsg());
        }
        if (SUCCESS.equals(resp.get("result_code"))) {
            return success(resp);
        }
        // recall=Y, a system error or a payer still paying leave the reversal unfinished, so WAIT
        // is returned instead of ERROR.
        if ("Y".equals(resp.get("recall")) || WXPayEnum.ReverseErrorCode.SYSTEMERROR.name().equals(resp.get("err_code"))
                || WXPayEnum.ReverseErrorCode.USERPAYING.name().equals(resp.get("err_code"))) {
            return wait(resp);
        }
        return error(resp.get("err_code_des"));
    }

    @Override
    public void nativeClosed(String orderNum) {
        // Both close methods send the same closeorder request with appId.
        close(orderNum);
    }

    @Override
    public void appClosed(String orderNum) {
        close(orderNum);
    }

    /**
     * 退款（金额单位：分），订单号同时作退款单号
     */
    @Override
    public WXResult refund(String orderNum, int payFee, int refundFee) {
        Map<String, String> data = new HashMap<>();
        data.put("out_trade_no", orderNum);
        // Because the order number is reused as the refund number, repeated calls for one order
        // carry the same out_refund_no.
        data.put("out_refund_no", orderNum);
        // Amounts are integer fen, e.g. payFee 1234 with refundFee 500 refunds 5.00 of a 12.34
        // payment.
        data.put("total_fee", String.valueOf(payFee));
        data.put("refund_fee", String.valueOf(refundFee));
        data.put("notify_url", refundNotifyUrl);
        Map<String, String> resp = request("/secapi/pay/refund", appId, data);
        if (resp == null) {
            return error(PayResultEnum.ResultMsg.REGISTERS_ERROR.getMsg());
        }
        if (SUCCESS.equals(resp.get("result_code"))) {
            return success(resp);
        }
        String errCode = resp.get("err_code");
        // These two codes leave the refund outcome open, so WAIT is returned; any other code is
        // final.
        if (WXPayEnum.RefundErrorCode.SYSTEMERROR.name().equals(errCode)
                || WXPayEnum.RefundErrorCode.BIZERR_NEED_RETRY.name().equals(errCode)) {
            return wait(resp);
        }
        log.error("微信:订单退款失败:" + orderNum + ":" + resp.get("err_code_des"));
        return error(resp.get("err_code_des"));
    }

    /**
     * The reply, or null on failure, is dropped, so callers never learn whether the close
     * succeeded.
     */
    private void close(String orderNum) {
        Map<String, String> data = new HashMap<>();
        data.put("out_trade_no", orderNum);
        request("/pay/closeorder", appId, data);
    }

    private Map<String, String> unifiedOrder(CreateOrderFormDTO orderFormDTO, WXPayEnum.TradeType tradeType, String appid) {
        Map<String, String> data = orderData(orderFormDTO);
        data.put("notify_url", notifyUrl);
        data.put("trade_type", tradeType.name());
        // NATIVE orders need product_id, and the order number is used for it.
        if (WXPayEnum.TradeType.NATIVE == tradeType) {
            data.put("product_id", orderFormDTO.getOrderNum());
        }
        // JSAPI orders send the payer's openid; when there is no user or no openid, request's null
        // filter leaves the key out.
        if (WXPayEnum.TradeType.JSAPI == tradeType && null != orderFormDTO.getUserEntity()) {
            data.put("openid", orderFormDTO.getUserEntity().getWxOpenid());
        }
        return request("/pay/unifiedorder", appid, data);
    }

    /**
     * Fields shared by every order request. total_fee is moneyPay times 100, e.g. 12.34 yuan gives
     * 1234 fen; a missing client IP falls back to the loopback address.
     */
    private Map<String, String> orderData(CreateOrderFormDTO orderFormDTO) {
        Map<String, String> data = new HashMap<>();
        data.put("body", "Sample Shop");
        data.put("out_trade_no", orderFormDTO.getOrderNum());
        data.put("total_fee", String.valueOf(BigDecimalUtils.multiply(orderFormDTO.getMoneyPay(), 100)));
        data.put("spbill_create_ip", null == orderFormDTO.getSpbillCreateIp() ? "127.0.0.1" : orderFormDTO.getSpbillCreateIp());
        return data;
    }

    /**
     * 签名发送，应答 return_code 为 SUCCESS 且签名正确时返回应答参数，否则返回 null
     */
    private Map<String, String> request(String path, String appid, Map<String, String> data) {
        try {
            Map<String, String> params = new HashMap<>();
            // Null values are skipped, so optional fields left null never reach the signed XML.
            data.forEach((k, v) -> {
                if (null != v) {
                    params.put(k, v);
                }
            });
            // Put after the copy, so these three always override any same-named entry in data.
            params.put("appid", appid);
            params.put("mch_id", mchId);
            params.put("nonce_str", WXPayUtil.generateNonceStr());
            String body = post(baseUrl + path, WXPayUtil.generateSignedXml(params, apiKey));
            Map<String, String> resp = WXPayUtil.xmlToMap(body);
            // return_code only says whether the call itself went through; the business result is
            // in result_code, which the callers check.
            if (!SUCCESS.equals(resp.get("return_code"))) {
                log.error("微信:" + path + ":" + resp.get("return_msg"));
                return null;
            }
            // The reply is checked with the same key, so a reply whose sign is wrong or missing
            // becomes null.
            if (!WXPayUtil.isSignatureValid(resp, apiKey)) {
                log.error("微信:" + path + ":应答验签失败");
                return null;
            }
            return resp;
        } catch (Exception ex) {
            log.error("微信:" + path + ":" + ex.getMessage());
            return null;
        }
    }

    private static String post(String url, String xml) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // 8 s to connect and 10 s to read; a slower reply throws and becomes null in request.
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        // For HTTP status 400 or above, getInputStream throws instead of returning a body.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString(StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Signs the map as it stands and then adds the signature, so the sign key is not part of what
     * is signed; a signing failure returns ERROR with the exception message.
     */
    private WXResult signed(Map<String, String> pay, String signKey) {
        try {
            pay.put(signKey, WXPayUtil.generateSignature(pay, apiKey));
        } catch (Exception ex) {
            return error(ex.getMessage());
        }
        return success(pay);
    }

    private static WXResult success(Map<String, String> result) {
        WXResult r = new WXResult();
        r.setCode(PayResultEnum.Code.SUCCESS.name());
        r.setResult(result);
        return r;
    }

    /**
     * WAIT keeps the reply so the caller can read err_code from it.
     */
    private static WXResult wait(Map<String, String> result) {
        WXResult r = new WXResult();
        r.setCode(PayResultEnum.Code.WAIT.name());
        r.setResult(result);
        return r;
    }

    private static WXResult error(String msg) {
        WXResult r = new WXResult();
        r.setCode(PayResultEnum.Code.ERROR.name());
        // A null message, such as a missing err_code_des, is replaced with the generic
        // REGISTERS_ERROR text.
        r.setErrorMsg(null == msg ? PayResultEnum.ResultMsg.REGISTERS_ERROR.getMsg() : msg);
        return r;
    }
}
