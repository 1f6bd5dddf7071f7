/*
 * Builds push notices for one user from order, gift card, coupon and Dingdou events. send, which
 * all of them use, stores the message and pushes it to its comma-separated aliases.
 */
package com.privenex.modules.jMessage.service;

import com.privenex.modules.coupon.entity.UserCouponEntity;
import com.privenex.modules.jMessage.entity.MessageEntity;
import com.privenex.modules.orderForm.entity.OrderFormEntity;

public interface JPushService {
    /**
     * 根据订单状态进行推送
     */
    void onOrderUpdateMessage(OrderFormEntity orderForm);


    /**
     * 根据商品礼品卡兑换的充值金额推送
     */
    void productGiftCartExchangeMessage(Double value, String userId);


    /**
     * 根据用户领取的优惠券推送
     */
    void userCouponGetMessage(UserCouponEntity userCoupon);


    /**
     * 根据用户获得的丁豆推送
     */
    void userDingdouGetMessage(Integer value, String userId);

    void send(MessageEntity message);
}
