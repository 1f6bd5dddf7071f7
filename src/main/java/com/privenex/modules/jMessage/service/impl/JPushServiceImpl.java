/*
 * Turns order, gift card, coupon and Dingdou events into push messages for one user and routes
 * them all through send. send stores each message with MessageService and pushes it by alias
 * through JPushUtils, with the message type passed as a JSON extra. A message with an empty alias
 * is neither stored nor pushed.
 */
package com.privenex.modules.jMessage.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.privenex.common.enums.MessageEnum;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.modules.api.jpush.JPushUtils;
import com.privenex.modules.coupon.entity.UserCouponEntity;
import com.privenex.modules.jMessage.entity.MessageEntity;
import com.privenex.modules.jMessage.service.JPushService;
import com.privenex.modules.jMessage.service.MessageService;
import com.privenex.modules.orderForm.entity.OrderFormEntity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JPushServiceImpl implements JPushService {

    @Autowired
    private MessageService messageService;

    @Override
    public void onOrderUpdateMessage(OrderFormEntity orderForm) {
        // Nothing is built or sent for an order with no user; the order's user value serves as the
        // alias.
        if (StringUtils.isNotEmpty(orderForm.getUser())) {
            String data = "";
            // The content is picked by matching the order state against the PAY, REFUND and SONG
            // codes.
            if (OrderFormEnum.OrderStatus.PAY.getCode().equals(orderForm.getOrderState())) {
                data = "订单已成功支付";
            } else if (OrderFormEnum.OrderStatus.REFUND.getCode().equals(orderForm.getOrderState())) {
                data = "订单退款成功";
            } else if (OrderFormEnum.OrderStatus.SONG.getCode().equals(orderForm.getOrderState())) {
                data = "您的订单正在快马加鞭赶来";
            }

            MessageEntity message = new MessageEntity();
            message.setTitle("系统推送");
            message.setMsgType(MessageEnum.MsgType.ORDER.getType());
            message.setMsgWay(MessageEnum.MsgWay.ONE.getType());
            message.setAlias(orderForm.getUser());
            message.setContent(data);
            send(message);
        }
    }

    @Override
    public void productGiftCartExchangeMessage(Double money, String userId) {
        MessageEntity message = new MessageEntity();
        message.setTitle("系统推送");
        message.setMsgType(MessageEnum.MsgType.GIFT_CART.getType());
        message.setMsgWay(MessageEnum.MsgWay.ONE.getType());
        message.setAlias(userId);
        // The amount is appended in Double's default text form, so 50 is shown as 50.0.
        message.setContent("兑换成功，充值金额：" + money +"元");
        send(message);
    }

    @Override
    public void userCouponGetMessage(UserCouponEntity userCoupon) {
        MessageEntity message = new MessageEntity();
        message.setTitle("系统推送");
        message.setMsgType(MessageEnum.MsgType.COUPON.getType());
        message.setMsgWay(MessageEnum.MsgWay.ONE.getType());
        // The coupon's user id must be non-null, because toString is called on it directly.
        message.setAlias(userCoupon.getUserId().toString());
        message.setContent("您获得了一张新优惠券，快去查看吧");
        send(message);
    }

    @Override
    public void userDingdouGetMessage(Integer dingDouCount, String userId) {
        MessageEntity message = new MessageEntity();
        message.setTitle("系统推送");
        message.setMsgType(MessageEnum.MsgType.DING_DOU.getType());
        message.setMsgWay(MessageEnum.MsgWay.ONE.getType());
        message.setAlias(userId);
        message.setContent("丁选送您" + dingDouCount + "个丁豆，快去查看吧");
        send(message);
    }

    @Override
    public void send(MessageEntity entity) {
        if (StringUtils.isEmpty(entity.getAlias())) {
            return;
        }
        //扩展参数
        Map<String, Object> map = new HashMap<>();
        map.put("type", entity.getMsgType());

        List<String> list = Arrays.asList(entity.getAlias().split(","));
        //每次最多推送500人
        if (list.size() > 500) {
            // Batches are taken in steps of 500 while the start index is inside the list. With
            // 1201 aliases the batches are 0-500, 500-1000 and 1000-1201, and the loop stops at
            // i=3 because 1500 is not below 1201.
            for (int i = 0; i * 500 < list.size(); i++) {
                List<String> subList = list.subList(i * 500, Math.min((i + 1) * 500, list.size()));
                // The passed entity's alias is overwritten with each batch, so one message row is
                // saved per batch, and after return the entity holds the last batch's aliases.
                entity.setAlias(StringUtils.join(subList, ","));
                messageService.save(entity);
                JPushUtils.sendByAlias(entity.getTitle(), entity.getContent(), JSONObject.toJSONString(map), subList);
            }
        } else {
            // Lists of up to 500 aliases take this branch: one save and one push with the whole
            // list.
            messageService.save(entity);
            JPushUtils.sendByAlias(entity.getTitle(), entity.getContent(), JSONObject.toJSONString(map), list);
        }
    }
}
