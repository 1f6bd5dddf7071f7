/*
 * Sends and checks SMS verification codes without requiring login. Sending rejects a number for
 * which the service reports recent sends, and asks the service to update existing entries for that
 * number. It then sends a code from GenCode.getSixNum and saves it as unused, with an expiry 30
 * minutes ahead. Validation finds the entry by number, business type and code, rejects it if
 * expired, and otherwise marks it used. For biz "forget", the number must first belong to a
 * registered user.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.SysSmsEnum;
import com.privenex.common.utils.GenCode;
import com.privenex.common.utils.R;
import com.privenex.common.validator.Assert;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.sms.cloud.SmsUtils;
import com.privenex.modules.sms.entity.SysSmsEntity;
import com.privenex.modules.sms.service.SysSmsService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/sms")
public class ApiSmsController {

    /**
     * The code lifetime in milliseconds: 1800000 ms is 30 minutes.
     */
    private static final long SMS_TIME = 1800000l;
    @Autowired
    private SysSmsService sysSmsService;
    @Autowired
    private UserService userService;

    @AuthIgnore
    @PostMapping("send")
    public R send(@RequestBody SysSmsEntity sysSms) throws Exception {
        Assert.isBlank(sysSms.getBiz(), "业务类型不能为空");
        Assert.isBlank(sysSms.getTarget(), "手机号不能为空");
        // Any recent send to this number counts as too frequent; the length of the window is
        // decided by the service query, not here.
        if (sysSmsService.queryRecentTotal(sysSms.getTarget()) > 0) {
            return R.error("发送过于频繁，请一分钟后再试");
        }
        sysSmsService.updateSysSmsEntityByTarget(sysSms.getTarget());
        String code = GenCode.getSixNum();
        // The code is sent before the row is saved, so a stored entry always reflects a code that
        // was already sent.
        SmsUtils.sendSms(sysSms.getTarget(), code);
        sysSms.setCode(code);
        sysSms.setStatus(SysSmsEnum.Status.NOT_USE.getStatus());
        sysSms.setEndDate(addTime(SMS_TIME));
        sysSmsService.save(sysSms);
        return R.ok();
    }

    @AuthIgnore
    @PostMapping("valid")
    public R valid(@RequestBody SysSmsEntity sysSms) throws Exception {
        Assert.isBlank(sysSms.getBiz(), "业务类型不能为空");
        Assert.isBlank(sysSms.getTarget(), "手机号不能为空");
        Assert.isBlank(sysSms.getCode(), "验证码不能为空");
        // For biz "forget", the mobile number must belong to an existing user, and this is checked
        // before the code is looked up.
        if (sysSms.getBiz().equals("forget")) {
            UserEntity user = userService.findUserEntityByMobile(sysSms.getTarget());
            if (user == null) {
                return R.error("当前手机号未注册，请注册");
            }
        }
        SysSmsEntity sysSmsEntity = sysSmsService.select(sysSms.getTarget(), sysSms.getBiz(), sysSms.getCode());
        if (sysSmsEntity == null) {
            return R.error("验证码错误");
        }
        // An entry is expired only when its end time is strictly before now; an end time equal to
        // now still passes.
        if (sysSmsEntity.getEndDate().before(new Date())) {
            return R.error("验证码已失效");
        }
        // The used status is saved through update only after both the lookup and the expiry check
        // succeed.
        sysSmsEntity.setStatus(SysSmsEnum.Status.IS_USE.getStatus());
        sysSmsService.update(sysSmsEntity);
        return R.ok();
    }
    /**
      * 获取当前时间加上指定毫秒数后的时间（精确到秒）
      * @param time 毫秒数
      * @return java.util.Date
      */
    public static Date addTime(long time) {
        // A time of zero returns the current time with its milliseconds kept, unlike the other
        // path.
        if (time == 0) {
            return new Date();
        }
        // Formatting to seconds and parsing back drops the milliseconds: now plus 1800000 at
        // ...:05.750 becomes ...:05.000. If parsing failed, the method would return null.
        time = new Date().getTime() + time;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String d = format.format(time);
        Date date = null;
        try {
            date = format.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
