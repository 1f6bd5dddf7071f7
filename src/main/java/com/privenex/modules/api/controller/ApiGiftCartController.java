/*
 * Redeems a gift card for account balance inside one transaction. The card is found by serial
 * number and must be in the pay status with both payment time and payer recorded; its bound
 * virtual product supplies the amount to add. The user's balance is raised by that amount, the
 * card is stamped as exchanged by this user, a balance record is saved and a push message is sent.
 * Every error return comes before the first write.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.GiftCartEnum;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.R;
import com.privenex.modules.api.entity.BalanceRecordEntity;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.erp.entity.ProductVirtualEntity;
import com.privenex.modules.erp.service.ProductVirtualService;
import com.privenex.modules.jMessage.service.JPushService;
import com.privenex.modules.virtual.entity.ProductGiftCartInfoEntity;
import com.privenex.modules.virtual.service.ProductGiftCartInfoService;
import com.privenex.modules.virtual.service.ProductGiftCartService;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 礼品卡接口
 */
@RestController
@RequestMapping("api/giftCart")
public class ApiGiftCartController {

    @Autowired
    private ProductGiftCartService productGiftCartService;

    @Autowired
    private ProductVirtualService productVirtualService;

    @Autowired
    private ProductGiftCartInfoService productGiftCartInfoService;

    @Autowired
    private UserService userService;

    @Autowired
    private JPushService jPushService;

    /**
     * 礼品卡兑换
     */
    @PostMapping("exchange")
    @Transactional
    public R exchange(@RequestBody Map<String, Object> params) {

        // 参数校验
        if (ParamsUtils.isEmpty(params.get("serialNumber"))) {
            return R.error("参数【serialNumber】缺失");
        }
        if (ParamsUtils.isEmpty(params.get("userId"))) {
            return R.error("参数【userId】缺失");
        }

        // 校验卡号是否存在（锁定该卡直到兑换提交，同一张卡的兑换依次执行）
        ProductGiftCartInfoEntity giftCartInfo = productGiftCartInfoService.queryBySerialNumber(params);
        if (null == giftCartInfo) {
            return R.error(GiftCartEnum.Msg.NOT_EXIST.getMsg());
        }

        // 核验礼品卡状态是否正常
        if (GiftCartEnum.Status.pay.getCode() != giftCartInfo.getCardStatus()) {
            return R.error(GiftCartEnum.Msg.STATUS_ERROR.getMsg());
        }

        // 数据是否合规
        if (null == giftCartInfo.getPayTime() || null == giftCartInfo.getPayUser()) {
            return R.error(GiftCartEnum.Msg.INFO_ERROR.getMsg());
        }

        // 查询出绑定的虚拟商品信息
        ProductVirtualEntity productVirtual = productVirtualService.queryObject(giftCartInfo.getProductVirtualId().intValue());
        if (null == productVirtual) {
            return R.error(GiftCartEnum.Msg.INFO_ERROR.getMsg());
        }

        // 查询用户信息（锁定该用户直到兑换提交，余额按最新值累加）
        UserEntity user = userService.findUserEntityByIdForUpdate( Long.parseLong( params.get("userId").toString()));
        if (null == user) {
            return R.error("用户信息错误");
        }

        // 给余额上
        if (null == user.getBalance()) {
            user.setBalance(BigDecimal.valueOf(0.0));
        }
        // New balance is old plus the product's money, e.g. 20.00 + 50.00 = 70.00; only userId and
        // that balance are sent to updateUserBalance.
        user.setBalance(user.getBalance().add(productVirtual.getMoney()));
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("balance", user.getBalance());
        userService.updateUserBalance(map);

        // The card gets the redemption time, the redeeming user and the exchange status, which
        // keeps it from passing the status check again.
        giftCartInfo.setExchangeTime(new Timestamp(System.currentTimeMillis()));
        giftCartInfo.setExchangeUser(user.getUserId());
        giftCartInfo.setCardStatus(GiftCartEnum.Status.exchange.getCode());
        productGiftCartInfoService.update(giftCartInfo);

        // 保存用户余额变动记录
        BalanceRecordEntity record = new BalanceRecordEntity();
        record.setOperationDate(new Date());
        record.setState(1);
        record.setConsumptionType(2);
        record.setDetailed("礼品卡充值");
        record.setUserId(user.getUserId().intValue());
        // The record amount is the same product money that was just added to the balance.
        record.setOperationCount(productVirtual.getMoney());
        userService.saveBalanceRecord(record);
        // 推送兑换消息
        jPushService.productGiftCartExchangeMessage(productVirtual.getMoney().doubleValue(),user.getUserId().toString());
        Map<String, Object> result = new HashMap<>();
        // The response carries the updated balance computed above.
        result.put("balance", user.getBalance());
        return R.ok().put("data", result);


    }


}
