/*
 * Places and tracks Alipay trades through the SDK client that AlipayConfig provides. WAP and app
 * orders return the SDK-built body, and QR precreate returns the code text. Face-to-face pay,
 * query, cancel and refund wrap the Alipay response in an AliResult. Face-to-face pay ties
 * Alipay's answer to order state through OrderFormService: it marks the order paid, closes it, or
 * starts a background poller while payment is still pending. The poller re-queries the order every
 * few seconds and, after ten unresolved rounds, cancels the trade and closes the order. Query,
 * cancel and refund call themselves again when Alipay returns its system-error sub-code.
 */
package com.privenex.modules.pay.service.impl;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayRequest;
import com.alipay.api.AlipayResponse;
import com.alipay.api.domain.AlipayTradeAppPayModel;
import com.alipay.api.domain.AlipayTradeCancelModel;
import com.alipay.api.domain.AlipayTradePayModel;
import com.alipay.api.domain.AlipayTradePrecreateModel;
import com.alipay.api.domain.AlipayTradeQueryModel;
import com.alipay.api.domain.AlipayTradeRefundModel;
import com.alipay.api.domain.AlipayTradeWapPayModel;
import com.alipay.api.request.AlipayTradeAppPayRequest;
import com.alipay.api.request.AlipayTradeCancelRequest;
import com.alipay.api.request.AlipayTradePayRequest;
import com.alipay.api.request.AlipayTradePrecreateRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.request.AlipayTradeWapPayRequest;
import com.alipay.api.response.AlipayTradeAppPayResponse;
import com.alipay.api.response.AlipayTradeCancelResponse;
import com.alipay.api.response.AlipayTradePayResponse;
import com.alipay.api.response.AlipayTradePrecreateResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.alipay.api.response.AlipayTradeWapPayResponse;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.exception.RRException;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.pay.config.AlipayConfig;
import com.privenex.modules.pay.entity.alipay.AliResult;
import com.privenex.modules.pay.enums.PayEnum;
import com.privenex.modules.pay.service.AlipayService;
import com.privenex.modules.pay.utils.AlipayUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 支付宝
 */
@Service
public class AlipayServiceImpl implements AlipayService {
    private static final Logger log = LoggerFactory.getLogger(AlipayServiceImpl.class);

    @Autowired
    private OrderFormService orderFormService;

    /**
     * 支付宝交易状态码
     * 支付成功
     */
    private final static String SUCCESS_CODE = "10000";

    /**
     * 支付宝系统错误返回码
     */
    private final static String SYSTEM_ERROR = "ACQ.SYSTEM_ERROR";

    /**
     * Builds the WAP request with the configured return and notify URLs, then has the SDK render
     * it through pageExecute; the body is the generated form. On AlipayApiException only the error
     * message is logged and the initial empty string is returned, so callers must treat an empty
     * string as failure.
     */
    @Override
    public String wapPay(AlipayTradeWapPayModel model) {
        AlipayTradeWapPayRequest alipayRequest = new AlipayTradeWapPayRequest();
        alipayRequest.setReturnUrl(AlipayConfig.return_url);
        alipayRequest.setNotifyUrl(AlipayConfig.notify_url);
        alipayRequest.setBizModel(model);
        String form = "";
        try {
            form = AlipayConfig.getClient().pageExecute(alipayRequest).getBody(); //调用SDK生成表单
        } catch (AlipayApiException e) {
            log.error("支付宝:wap下单失败:" +  e.getErrMsg());
        }
        return form;
    }

    /**
     * app下单
     * @param model
     * @return
     */
    @Override
    public String appPay(AlipayTradeAppPayModel model) {
        AlipayTradeAppPayRequest arequest = new AlipayTradeAppPayRequest();
        // Forces the order timeout to PayEnum.TIMEOUT_EXPRESS (30m), overwriting any value the
        // caller set on the model; precreatePay and f2fPay do the same.
        model.setTimeoutExpress(PayEnum.TIMEOUT_EXPRESS);

        arequest.setBizModel( model );
        arequest.setReturnUrl(AlipayConfig.return_url);
        arequest.setNotifyUrl(AlipayConfig.notify_url);
        // The body stays empty both when the SDK throws and when isSuccess() is false, so an empty
        // string is the only failure signal this method gives.
        String body = "";
        try {
            AlipayTradeAppPayResponse aresponse = AlipayConfig.getClient().sdkExecute(arequest);
            if (aresponse.isSuccess()) {
                body = aresponse.getBody();
            }
        } catch (AlipayApiException e) {
            log.error("支付宝:app下单失败:" + e.getErrMsg());
        }
        return body;
    }

    @Override
    public String precreatePay(AlipayTradePrecreateModel model) {
        AlipayTradePrecreateRequest request = new AlipayTradePrecreateRequest();
        model.setTimeoutExpress(PayEnum.TIMEOUT_EXPRESS);
        request.setReturnUrl(AlipayConfig.return_url);
        request.setNotifyUrl(AlipayConfig.notify_url);
        request.setBizModel(model);
        // getResponse returns null when the SDK throws. AlipayUtils.tradeSuccess then decides
        // between returning the QR text and throwing.
        AlipayTradePrecreateResponse response = (AlipayTradePrecreateResponse) getResponse(request);
        if (AlipayUtils.tradeSuccess(response)) {
            return response.getQrCode();
        } else {
            log.error("支付宝:扫码付下单失败:" + model.getOutTradeNo());
            // Unlike wapPay and appPay, a failure here reaches the caller as an RRException rather
            // than an empty return.
            throw new RRException("扫码付下单失败");
        }
    }

    /**
     * Sends a synchronous face-to-face payment and turns Alipay's response code into both the
     * returned AliResult and a change to the local order.
     */
    @Override
    public AliResult f2fPay(AlipayTradePayModel model) {
        AlipayTradePayRequest request = new AlipayTradePayRequest();
        try {
            model.setTimeoutExpress(PayEnum.TIMEOUT_EXPRESS);
            request.setReturnUrl(AlipayConfig.return_url);
            request.setNotifyUrl(AlipayConfig.notify_url);
            request.setBizModel(model);
            AlipayTradePayResponse response = AlipayConfig.getClient().execute(request);
            if (response.isSuccess()) {
                // Code 10000 marks the order paid. Codes 10003 and 20000 leave payment pending, so
                // a poller starts and WAIT is returned at once. Code 40004 and every other code
                // close the order and return an error.
                switch (response.getCode()){
                    case SUCCESS_CODE:
                        //支付成功
                        orderFormService.paySuccess(model.getOutTradeNo());
                        return AliResult.success(response);
                    case "10003":
                        //支付中
                        log.info("支付宝:面对面付:订单支付中:" + model.getOutTradeNo() + ":" + response.getSubMsg());
                        // Polling runs on its own thread, so the caller gets WAIT immediately and
                        // must learn the final outcome later from the order's status.
                        loopQueryOrderStatus(model);
                        return AliResult._wait();
                    case "20000":
                        //等待用户付款
                        log.info("支付宝:面对面付:订单支付中:" + model.getOutTradeNo() + ":" + response.getSubMsg());
                        loopQueryOrderStatus(model);
                        return AliResult._wait();
                    case "40004":
                        //交易失败
                        log.error("支付宝:面对面付:订单支付失败:" + model.getOutTradeNo() + ":" + response.getSubMsg());
                        // Only the local order is closed here; no cancel request is sent to Alipay
                        // on this path.
                        orderFormService.closedOrder(model.getOutTradeNo());
                        return AliResult.error();
                    default:
                        //default 一律为失败
                        log.error("支付宝:面对面付:订单支付失败:" + model.getOutTradeNo() + ":" + response.getSubMsg());
                        orderFormService.closedOrder(model.getOutTradeNo());
                        return AliResult.error();
                }
            } else {
                // A response that is not a success only logs and returns an error; unlike the
                // 40004 and default branches, it leaves the order open.
                log.error("支付宝:面对面付:订单支付失败:" + model.getOutTradeNo() + ":" + response.getSubMsg());
                return AliResult.error();
            }
        } catch (Exception ex) {
            // Any exception, including one thrown by OrderFormService, is logged by its message
            // only, and control falls through to the error result below.
            log.error(ex.getMessage());
        }
        return AliResult.error();
    }

    /**
     * 循环查询订单状态
     */
    private void loopQueryOrderStatus(String orderNum) {
        new Thread(() -> {
            synchronized (this) {
                for (int i = 0; i < 10; i++) {
                    try {
                        wait(3 * 60 * 1000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    boolean status = orderFormService.queryOrderPayStatusUpdate(orderNum, OrderFormEnum.OrderPayStatus.ERROR);
                    if (status) {
                        return;
                    }
                }
            }
        }).start();
    }
    /**
     * Default polling is at most 10 queries, 3000 ms apart.
     */
    private void loopQueryOrderStatus(AlipayTradePayModel model) {
        loopQueryOrderStatus(model, 10, 3 * 1000);
    }

    /**
     * Polls on a new thread that holds this service's monitor; wait(timeout) releases the monitor
     * between rounds, so pollers for several orders can interleave. A non-positive loopCount falls
     * back to 10, and a non-positive waitTime falls back to 3000 ms.
     */
    private void loopQueryOrderStatus(AlipayTradePayModel model, int loopCount, int waitTime) {
       Thread polling = new Thread(() -> {
          synchronized (this) {
              for (int i = 0; i < (loopCount <= 0 ? 10 : loopCount); i++) {
                  // A true result from queryOrderPayStatusUpdate ends polling at once; false leads
                  // to another round.
                  boolean status = orderFormService.queryOrderPayStatusUpdate(model.getOutTradeNo(), OrderFormEnum.OrderPayStatus.ERROR);
                  if (status) {
                      return;
                  }
                  // With the default loopCount of 10, index 9 is the tenth query, reached after
                  // nine 3-second waits (about 27 s). There the trade is cancelled at Alipay
                  // before the local order is closed, and the thread exits without waiting again.
                  if (i == 9) {
                      //支付中，定时查询10次后依然为支付中，则主动取消订单，并关闭订单
                      cancel(model.getOutTradeNo());
                      orderFormService.closedOrder(model.getOutTradeNo());
                      return;
                  }
                  try {
                      wait(waitTime <= 0 ? 3000 : waitTime);
                  } catch (Exception ex) {
                      // An interrupted wait is only printed; the loop goes on to the next query.
                      ex.printStackTrace();
                  }
              }
          }
       });
       // 在下单事务中调用时, 事务提交后才开始查询, 否则查不到刚生成的订单
       if (TransactionSynchronizationManager.isSynchronizationActive()) {
           // afterCommit runs only after a successful commit, so if the surrounding transaction
           // rolls back, the poller never starts.
           TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
               @Override
               public void afterCommit() {
                   polling.start();
               }
           });
       } else {
           // No transaction synchronization is active on this thread, so polling starts
           // immediately.
           polling.start();
       }
    }


    /**
     * Executes the refund once. Code 10000 returns success with the response. The ACQ.SYSTEM_ERROR
     * sub-code sends the same model again through a nested call with no counter, so retries go on
     * for as long as Alipay keeps answering that way.
     */
    @Override
    public AliResult refund(AlipayTradeRefundModel model) {
        AlipayTradeRefundRequest refundRequest = new AlipayTradeRefundRequest();
        refundRequest.setBizModel(model);
        try {
            AlipayTradeRefundResponse response = AlipayConfig.getClient().execute(refundRequest);
            if (response.isSuccess()) {
                if (SUCCESS_CODE.equals(response.getCode())) {
                    return AliResult.success(response);
                } else if (SYSTEM_ERROR.equals(response.getSubCode())) {
                    log.error("支付宝订单退款系统错误,重新调用:" + model.getOutTradeNo());
                    return refund(model);
                } else {
                    log.error("支付宝:订单退款查询失败:" + model.getOutTradeNo() + ":" + response.getSubMsg());
                    return AliResult.error();
                }
            } else {
                log.error("支付宝:订单退款调用失败:" + model.getOutTradeNo());
                return AliResult.error();
            }
        } catch (Exception ex) {
            // After an exception is logged, control falls through to the generic error result.
            log.error("支付宝:订单退款失败:" + model.getOutTradeNo() + ":" + ex.getMessage());
        }
        return AliResult.error();
    }

    /**
     * 订单查询
     * @param orderNum  订单号
     * @return AliResult
     */
    @Override
    public AliResult queryOrder(String orderNum) {
        // Queries only by merchant order number. The outcomes match refund: success on 10000, a
        // nested retry on ACQ.SYSTEM_ERROR, or an error otherwise.
        AlipayTradeQueryModel model = new AlipayTradeQueryModel();
        model.setOutTradeNo(orderNum);
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        request.setBizModel(model);
        try {
            AlipayTradeQueryResponse response = AlipayConfig.getClient().execute(request);
            if (response.isSuccess()) {
                if (SUCCESS_CODE.equals(response.getCode())) {
                    //支付成功
                    return AliResult.success(response);
                } else if (SYSTEM_ERROR.equals(response.getSubCode())) {
                    //系统错误,重新调用
                    log.error("支付宝:订单查询系统错误,重新调用:" + orderNum);
                    return queryOrder(orderNum);
                } else {
                    log.error("支付宝:订单查询查询失败:" + orderNum + ":" + response.getSubMsg());
                    return AliResult.error();
                }
            } else {
                //调用失败
                log.error("支付宝:订单查询调用失败:" + orderNum);
                return AliResult.error();
            }
        } catch (Exception ex) {
            log.error("支付宝:订单查询失败:" + orderNum + ":" + ex.getMessage());
        }
        return AliResult.error();
    }

    /**
     * 订单撤销
     * @param orderNum
     * @return AliResult
     */
    @Override
    public AliResult cancel(String orderNum) {
        // Cancels by merchant order number. The poller calls this after its last unresolved round,
        // and it retries itself on ACQ.SYSTEM_ERROR just as queryOrder does.
        AlipayTradeCancelRequest request = new AlipayTradeCancelRequest();
        AlipayTradeCancelModel model = new AlipayTradeCancelModel();
        model.setOutTradeNo(orderNum);
        request.setBizModel(model);
        try {
            AlipayTradeCancelResponse response = AlipayConfig.getClient().execute(request);
            if (response.isSuccess()) {
                if (SUCCESS_CODE.equals(response.getCode())) {
                    //订单取消成功
                    return AliResult.success(response);
                } else if (SYSTEM_ERROR.equals(response.getSubCode())) {
                    //系统错误,重新调用
                    log.error("支付宝:取消订单系统错误,重新调用:" + orderNum);
                    return cancel(orderNum);
                } else {
                    log.error("支付宝:取消订单失败:" + orderNum + ":" + response.getSubMsg());
                    return AliResult.error();
                }
            } else {
                //调用失败
                log.error("支付宝:取消订单调用失败:" + orderNum);
                return AliResult.error();
            }
        } catch (Exception ex) {
           log.error("支付宝:取消订单失败:" + orderNum + ":" + ex.getMessage());
        }
        return AliResult.error();
    }


    /**
     * Executor used by precreatePay: logs the raw response body when there is one and turns
     * AlipayApiException into a null return; other exceptions reach the caller.
     */
    private AlipayResponse getResponse(AlipayRequest request) {
        AlipayResponse response = null;
        try {
            response = AlipayConfig.getClient().execute(request);
            if (response != null)
                log.info(response.getBody());
        } catch (AlipayApiException e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }
}
