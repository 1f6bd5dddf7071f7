/*
 * Gathers everything order creation needs into one object. It inherits every OrderFormEntity
 * column and adds the payment source, coupon, promotion, user, line items, city and verification
 * inputs. Lombok @Data generates accessors only for the fields declared here.
 * OrderFormDao.updateOrderMoneyPay accepts this DTO directly.
 */
package com.privenex.modules.orderForm.dto;

import com.privenex.modules.activity.dto.ActivitySalesDTO;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.coupon.entity.CouponEntity;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 创建订单所需要的对象
 */
@Data
public class CreateOrderFormDTO extends OrderFormEntity {

    private int orderPaySource; //支付方式
    private BigDecimal dataMoneyPay;  //零钱付款的暂定值
    private CouponEntity couponEntity; //优惠卷实体
    private ActivitySalesDTO activitySalesDTO; //促销活动
    private UserEntity userEntity; //用户
    List<OrderFormInfoEntity> orderFormInfoEntityList;  //订单详情列表
    private String cityCode; //城市代码
    private String payPassword; //支付密码
    private String smsCode; //验证码
    private String biz;
    private String authCode; //零钱支付auth码
    private String spbillCreateIp; //用户端 ip

}
