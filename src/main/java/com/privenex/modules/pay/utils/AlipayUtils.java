/*
 * Static checks that classify Alipay SDK responses by their code and trade status. Callers use
 * them to decide whether to stop polling, retry a cancel, or treat a trade as paid or failed. None
 * of them call Alipay.
 */
package com.privenex.modules.pay.utils;

import com.alipay.api.AlipayResponse;
import com.alipay.api.response.AlipayTradeCancelResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.privenex.modules.pay.enums.AliPayEnum.TradeStatus;

public class AlipayUtils {

	/**
	 * Expects a non-null response. It returns true only for code "10000" with a closed, success or
	 * finished status; any other code returns false.
	 */
	public static boolean stopQuery(AlipayTradeQueryResponse response) {
		if ("10000".equals(response.getCode())) {
			return TradeStatus.TRADE_CLOSED.getCode().equals(response.getTradeStatus()) || TradeStatus.TRADE_SUCCESS.getCode().equals(response.getTradeStatus()) || TradeStatus.TRADE_FINISHED.getCode().equals(response.getTradeStatus());
		}
		return false;
	}

	/**
	 * A null response counts as needing a retry, as does a retry flag of "Y"; any other flag does
	 * not.
	 */
	public static boolean needRetry(AlipayTradeCancelResponse cancelResponse) {
		return null == cancelResponse || "Y".equals(cancelResponse.getRetryFlag());
	}

	/**
	 * Unlike stopQuery, a closed trade returns false here.
	 */
	public static boolean querySuccess(AlipayTradeQueryResponse queryResponse) {
		return null != queryResponse && "10000".equals(queryResponse.getCode()) && (TradeStatus.TRADE_SUCCESS.getCode().equals(queryResponse.getTradeStatus()) || TradeStatus.TRADE_FINISHED.getCode().equals(queryResponse.getTradeStatus()));
	}

	public static boolean cancelSuccess(AlipayTradeCancelResponse cancelResponse) {
		return null != cancelResponse && "10000".equals(cancelResponse.getCode());
	}

	/**
	 * A null response is treated as an error, the same as code "20000".
	 */
	public static boolean tradeError(AlipayResponse response) {
		return null == response || "20000".equals(response.getCode());
	}

	public static boolean tradeSuccess(AlipayResponse querytResponse) {
		return null != querytResponse && "10000".equals(querytResponse.getCode());
	}
	
}
