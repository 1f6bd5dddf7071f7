/*
 * Collects order-flow constants: payment keys and types, status codes for payment, pickup,
 * printing and orders, bean-point rules and limits, and user-facing error messages. Each enum
 * keeps its code in a private field set by the constructor and read by a getter, so stored or sent
 * values come from the getter, not from name() or ordinal().
 */
package com.privenex.common.enums;

/**
 * @Description:  订单相关枚举
 **/
public class OrderFormEnum {

    public enum ReturnPayKey{
        /**
         * Keys are lowercase strings that differ from the constant names, so matching must go
         * through getKey().
         */
        WECHAT_KEY("wechat"),ALIPAY_KEY("ali"),DING_XUAN("ding_xuan");
        private String key;

        ReturnPayKey(String key1){
            key = key1;
        }
        public String getKey(){
            return key;
        }
    }

    public enum DingDouRule{
        /**
         * Both constants are display texts, a rule name and its description, read via getName().
         */
        DING_DOU_RULE_NAME("满额返豆"),DING_DOU_RULE("订单满十元即可返豆");
        private String name;
        DingDouRule(String name1){
            name  = name1;
        }

        public String getName(){
            return name;
        }
    }


    public enum OrderPaySource{
        SHOP_CART(0),DIRECT(1);
        private int status;
        OrderPaySource(int status1){
            status = status1;
        }
        public int getStatus(){
            return status;
        }
    }

    public enum OrderCreateCount{
        COUNT_2(2);
        private int count;
        OrderCreateCount(int count1){
            count = count1;
        }
        public int getCount(){
            return count;
        }
    }

    public enum DingDouScale{
        /**
         * By the text in DingDouEnum, 100 beans equal 1 yuan, matching this scale; for example,
         * 350 beans would correspond to 3.5 yuan.
         */
        SCALE_RULE(100);

        private int scale;
        DingDouScale(int scale1){
            scale = scale1;
        }
        public int getScale(){
            return scale;
        }
    }

    public enum DingDouMinMoney{

        DING_DOU_MIN_MONEY(5D);
        private Double min_money;
        DingDouMinMoney(Double min_money1){
            min_money = min_money1;
        }
        /**
         * Returns a boxed Double; the single constant holds 5.0, so unboxing it never meets null.
         */
        public Double getMin_money(){
            return min_money;
        }
    }


    public enum OrderPayStatus{
        /**
         * Codes are lowercase, such as "wait_pay", so OrderPayStatus.valueOf(code) throws
         * IllegalArgumentException; match on getCode().
         */
        WAIT_PAY("wait_pay"),SUCCESS("success"),ERROR("error"),CLOSED("closed"),FINISHED("finished");
        private String code;
        OrderPayStatus(String code1){
            code = code1;
        }
        public String getCode(){
            return code;
        }
    }

    public enum OrderPickStatus{
        /**可下单*/
        FREE(0),BUSY(1);
        private int status;
        OrderPickStatus(int status1){
            status = status1;
        }
       public int getStatus(){
            return status;
       }
    }

    public enum OrderPrintStatus{
        /**
         * Status codes are the strings "0" to "2", so they compare with equals() against stored
         * text, not as ints.
         */
        WAIT("0"),USE("1"),ERROR("2");
        private String status;
        OrderPrintStatus(String status1){
            status = status1;
        }
        public String getStatus(){
            return status;
        }
    }

    public enum PayType{
        /**
         * Codes are digit strings; the Chinese description is held but has no getter, so only
         * getCode() is readable outside.
         */
        BALANCE("0","余额"),WECHAT("1","微信"),ALIPAY("2","支付宝");
        private String code;
        private String describe;

        PayType(String code1,String describe1){
            code = code1;
            describe = describe1;
        }
        public String getCode(){
            return this.code;
        }
    }


    public enum OrderType{
        /**
         * Codes use hyphens, so valueOf("APP-DADA") throws while valueOf("APP_DADA") returns the
         * constant; resolve a code by scanning values() with getCode().
         */
        APP_DADA("APP-DADA","手机外卖"),APP_RES("APP-RES","手机门店"),STORE("STORE","门店下单"),RES("RES","预约");
        private String code;
        private String msg;

        OrderType(String code1,String msg1){
            code = code1;
            msg = msg1;
        }
        public String getCode(){
            return code;
        }
    }

    public enum OrderStatus{
        /**
         * Each code equals its constant name, so OrderStatus.valueOf(getCode()) returns the same
         * constant.
         */
        CREATE("CREATE","创建"),CANCEL("CANCEL","取消"),PAY("PAY","支付"),REFUND("REFUND","退款"),FINISH("FINISH","完成"),OTHER("OTHER","其他"),TAKING("TAKING","待取货"),SONG("SONG","送货中"),CLOSED("CLOSED","已关闭");
        private String code;
        private String describe;

        OrderStatus(String code1,String describe1){
            code = code1;
            describe = describe1;
        }

        public String getCode(){
            return code;
        }
    }

    public enum OrderMsg{
        /**
         * ACTIVITY_SALES_NOT_ENABLE and ACTIVITY_SALES_DISABLE carry identical text, so a caller
         * reading only the message cannot tell them apart.
         */
        DINGDOU_NOT_ENOUGH("丁豆数量不足"),DINGDOU_MAX("超出丁豆最大使用限制"),BALANCE_NOT_ENOUGH("余额不足"),
        COUPON_NOT_ENABLE("当前优惠券不可用"),COUPON_STATUS_ERROR("优惠券状态错误"),
        ACTIVITY_SALES_NOT_ENABLE("门店活动不可用"),ACTIVITY_SALES_STATUS_ERROR("门店活动信息错误"),
        ACTIVITY_SALES_DISABLE("门店活动不可用"), ACTIVITY_SALES_OVERDUE("门店活动已过期"),
        ACTIVITY_SALES_NOT_STARTED("门店活动未开始"),ACTIVITY_SALES_MONEY_ERROR("门店优惠活动金额错误"),
        STORE_STOCK_NOT_ENOUGH("门店库存不足"),ORDER_STORE_ERROR("请到指定门店操作"),STORE_ERROR("门店信息错误"),
        ORDER_PRODUCT_ERROR("商品信息错误"),STOREHOUSE_PRODUCT_ERROR("仓库商品信息错误"),
        PARTS_MOTOR_ERROR("货道信息错误"),ORDER_INFO_ERROR("订单信息错误"),ORDER_NUM_ENOUGH("订单不存在"),
        ORDER_NUM_ERROR("订单编号错误"),ORDER_PRICE_ERROR("订单金额错误"),ORDER_STATUS_ERROR("订单状态错误"),
        ORDER_TYPE_ERROR("订单类型错误"),ORDER_NOT_PAY("订单未支付"),USER_INFO_ERROR("用户信息错误"),
        USER_PAY_PASSWORD_ERROR("用户支付密码错误"),USER_BALANCE_NOT_ENOUGH("用户余额不足"),
        USER_PHONE_MSG_CODE_ERROR("手机验证码错误"),USER_NOT_LOGIN("请登录后再继续操作"),ADDRESS_ERROR("地址信息错误"),
        USER_ORDER_INFO_ERROR("用户与订单信息不符"),ORDER_PARAMS_LOSE("订单提交失败"),PAY_ERROR("订单支付失败"),
        PAY_TYPE_ERROR("支付类型错误"),CREATE_COUNT_OVER("预约失败,超出最大预约次数"),REFUND_ERROR("退款失败"),
        REFUND_WAIT("退款失败,请重试"),PRINT_STATUS_ERROR("回执单状态错误");
        private String msg;

        OrderMsg(String msg1){
            msg = msg1;
        }

        public String getMsg(){
            return msg;
        }
    }


    public enum OrderOutErrorCode{
        /**
         * Carries no code field; name() is the only value these constants expose.
         */
        ORDER_WAIT_PAY,PICK_STATUS_BUSY,MSG_FINISHED
    }

}
