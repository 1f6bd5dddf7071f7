/*
 * Wraps the outcome of an Alipay call; the three factories set code to the name of SUCCESS, WAIT
 * or ERROR.
 */
package com.privenex.modules.pay.entity.alipay;

import com.alipay.api.AlipayResponse;
import com.privenex.modules.pay.enums.PayResultEnum;

import lombok.Data;

/**
 * 支付宝调用结果
 * code 为 PayResultEnum.Code 的名称（SUCCESS/WAIT/ERROR），成功时带回 SDK 响应
 */
@Data
public class AliResult {

    private String code;

    private AlipayResponse response;

    public static AliResult success(AlipayResponse response) {
        AliResult result = new AliResult();
        result.setCode(PayResultEnum.Code.SUCCESS.name());
        result.setResponse(response);
        return result;
    }

    /**
     * WAIT and ERROR carry no response, so getResponse returns null for them; only success stores
     * the SDK response.
     */
    public static AliResult _wait() {
        AliResult result = new AliResult();
        result.setCode(PayResultEnum.Code.WAIT.name());
        return result;
    }

    public static AliResult error() {
        AliResult result = new AliResult();
        result.setCode(PayResultEnum.Code.ERROR.name());
        return result;
    }
}
