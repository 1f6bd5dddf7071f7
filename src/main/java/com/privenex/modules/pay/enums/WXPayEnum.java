package com.privenex.modules.pay.enums;

/**
 * 微信枚举
 */
public class WXPayEnum {

    /**
     * Constant names are spelled exactly as the error code strings they stand for, so renaming one
     * changes which string name() or valueOf matches.
     */
    public enum ReverseErrorCode {
        /**
         * 系统错误
         */
        SYSTEMERROR,
        /**
         * 无效的交易号
         */
        INVALID_TRANSACTIONID,
        /**
         * 参数错误
         */
        PARAM_ERROR,
        /**
         * 请使用post方法
         */
        REQUIRE_POST_METHOD,
        /**
         * 签名错误
         */
        SIGNERROR,
        /**
         * 已经过期，请直接刷卡
         */
        REVERSE_EXPIRE,
        /**
         * 请求参数未按指引进行填写
         */
        INVALID_REQUEST,
        /**
         * 交易未发生或已经结束
         */
        TRADE_ERROR,
        /**
         * 系统无返回明确支付结果,不确定状态
         */
        USERPAYING
    }


    public enum RefundErrorCode{

        /**
         * This has the same name as ReverseErrorCode.SYSTEMERROR and the same text as the
         * SYSTEM_ERROR string below, so one code string matches all three.
         */
        SYSTEMERROR,

        /**
         * 请重试
         */
        BIZERR_NEED_RETRY,
        /**
         * 已经过期了,需要用其他方式操作
         */
        TRADE_OVERDUE,
        /**
         * 业务错误
         */
        ERROR,
        /**
         * 用户帐号注销了
         */
        USER_ACCOUNT_ABNORMAL,
        /**
         * 退款请求超限,请降低请求频次，或明天再试
         */
        INVALID_REQ_TOO_MUCH,
        /**
         * 退款金额已失效或不足
         */
        NOTENOUGH,
        /**
         * 无效的微信退款订单号
         */
        INVALID_TRANSACTIONID,
        /**
         * 参数错误，请重新检查
         */
        PARAM_ERROR,
        /**
         *  AppId 不存在
         */
        APPID_NOT_EXIST,
        /**
         * MCHID不存在
         */
        MCHID_NOT_EXIST,
        /**
         * 请使用post方法
         */
        REQUIRE_POST_METHOD,
        /**
         * 签名错误
         */
        SIGNERROR,
        /**
         * xml格式错误
         */
        XML_FORMAT_ERROR,
        /**
         * 频率限制
         */
        FREQUENCY_LIMITED

    }


    /**
     * 微信交易类型
     */
    public enum TradeType{
        /**
         * These are plain names with no fields, so any use of them as trade type text depends on
         * name() and the spelling must stay as is.
         */
        APP,
        NATIVE,
        JSAPI
    }
    /**
     * This is lower-case message text rather than an error code, and an equals comparison against
     * it is case-sensitive.
     */
    public static final String TRADE_NOT_EXIST = "order not exist";

    /**
     * 微信支付返回通信(SYSTEM)错误码
     */
    public final static String SYSTEM_ERROR = "SYSTEMERROR";

    /**
     * 客户端是否需要重新请求
     */
    public enum ReturnStatus{
        FAIL,SUCCESS
    }

    /**
     * 微信退款状态
     */
    public enum RefundStatus{
        /**
         * 退款成功
         */
        SUCCESS,
        /**
         * 退款异常，退款到银行发现用户的卡作废或者冻结了，导致原路退款银行卡失败，
         * 可前往商户平台（pay.weixin.qq.com）-交易中心，手动处理此笔退款
         */
        CHANGE,
        /**
         * 退款关闭
         */
        REFUNDCLOSE

    }

    /**
     * 微信支付状态
     * SUCCESS—支付成功
     * REFUND—转入退款
     * NOTPAY—未支付
     * CLOSED—已关闭
     * REVOKED—已撤销（刷卡支付）
     * USERPAYING--用户支付中
     * PAYERROR--支付失败
     */
    public enum WXPayTradeStatus{

        /**
         * 成功
         */
        SUCCESS,
        /**
         * 转入退款
         */
        REFUND,
        /**
         * 未支付
         */
        NOTPAY,
        /**
         * 已关闭
         */
        CLOSED,
        /**
         * 已撤销(刷卡)
         */
        REVOKED,
        /**
         * 用户支付中
         */
        USERPAYING,
        /**
         * 支付失败
         */
        PAYERROR

    }

}
