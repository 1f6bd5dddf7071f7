package com.privenex.modules.pay.entity.wxpay;

import java.util.Map;

import lombok.Data;

/**
 * 微信调用结果
 * code 为 PayResultEnum.Code 的名称（SUCCESS/WAIT/ERROR），result 为交给客户端的参数
 */
@Data
public class WXResult {

    private String code;

    private Map<String, String> result;

    private String errorMsg;
}
