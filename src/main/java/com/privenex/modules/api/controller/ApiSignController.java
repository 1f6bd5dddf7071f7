/*
 * Handles daily sign-in and checks whether a sign-in record exists. A sign-in reads the user's
 * sign row and rejects a second sign-in on the same calendar day. Otherwise it advances or resets
 * the consecutive-day count before saving; a user with no row gets a new one starting at 1. It
 * then stores a sign record, adds one dingDou to the user and writes a matching balance record.
 * The lookup endpoint only reports whether a record exists for the given user and time, and
 * returns no record data.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.R;
import com.privenex.modules.api.entity.BalanceRecordEntity;
import com.privenex.modules.api.entity.SignDateEntity;
import com.privenex.modules.api.entity.SignEntity;
import com.privenex.modules.api.entity.SignRecordEntity;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.service.SignService;
import com.privenex.modules.api.service.UserService;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api")
public class ApiSignController {

    private static final Logger log = LoggerFactory.getLogger(ApiSignController.class);

    @Autowired
    private SignService signService;

    @Autowired
    private UserService userService;

    /**
     * A single static object shared by all requests; the read and update of the sign row happen
     * inside a synchronized block on it.
     */
    private static final Lock lock = new ReentrantLock();

    @PostMapping("/update/sign/{userId}")
    public R updateSign(@PathVariable("userId") Integer userId) throws ParseException {
        if(userId == null){
            return R.error("参数缺失");
        }
        SignEntity signEntity;
        Map<String, Object> params = new HashMap<>();

        // Holding the monitor keeps the read, same-day check and write of the sign row together.
        // Concurrent calls in this process are therefore handled one at a time, and two of them
        // cannot both pass the same-day check.
        synchronized (lock){
            signEntity = signService.findSignEntityByUserId(userId);
            if(null!=signEntity){
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
                String nowDate = df.format(new Date());
                String latelyDate =df.format(signEntity.getLatelyDate());
                // Dates are compared as yyyy-MM-dd strings, so the check goes by calendar day, not
                // by 24 hours since the last sign-in.
                if(nowDate.equals(latelyDate)){
                    return R.error("今日已签到，请不要重复签到");
                }
                // Parsing latelyDate back gives midnight of the last sign-in day, and adding
                // 86400000 ms (one day) gives the next day. If today is that day the streak grows
                // by one; otherwise it restarts at 1, so a two-day gap resets it.
                Date nextDay = new Date(df.parse(latelyDate).getTime() + 86400000);
                String nextDate =df.format(nextDay);
                if(!nowDate.equals(nextDate)){
                    signEntity.setContinuitySignDay(1);
                }else{
                    signEntity.setContinuitySignDay(signEntity.getContinuitySignDay()+1);
                }
                signEntity.setSignDaySum(signEntity.getSignDaySum()+1);
                signEntity.setLatelyDate(new Date());
                signService.updateSign(signEntity);
            }else{
                signEntity = new SignEntity();
                signEntity.setUserId(userId);
                signEntity.setLatelyDate(new Date());
                signEntity.setContinuitySignDay(1);
                signEntity.setSignDaySum(1);
                signService.insertSign(signEntity);
            }
        }
        //存储签到记录
        SignRecordEntity signRecordEntity = new SignRecordEntity();
        // The record points at the sign row's id, converted to int through its string form.
        signRecordEntity.setSignId(Integer.parseInt(signEntity.getId().toString()));
        signRecordEntity.setSignDate(new Date());
        signService.insertSignRecord(signRecordEntity);
        //更换用户的丁豆数
        UserEntity user = userService.findUserEntityById(Long.parseLong(userId.toString()));
        // The new total is computed from the value just read, one more than before, and written
        // back as a whole value.
        int oldDingdou = user.getDingDou();
        int newDingDou = oldDingdou + 1;
        params.put("dingDou",newDingDou);
        params.put("userId",userId);
        userService.updateUserDingDou(params);
        //生成充值记录
        BalanceRecordEntity balance = new BalanceRecordEntity();
        balance.setUserId(userId);
        balance.setConsumptionType(1);
        balance.setDetailed("签到获得丁豆数加1");
        balance.setOperationDate(new Date());
        balance.setState(1);//默认成功
        // The count of 1 matches the single dingDou added above; consumption type 1 and state 1
        // are stored as given.
        balance.setOperationCount(BigDecimal.valueOf(1));//加1个丁豆
        userService.saveBalanceRecord(balance);
        return R.ok().put("dingdou","丁豆+1");
    }

    @PostMapping("/find/signRecord")
    public R findSignRecordEntityByTime(@RequestBody SignDateEntity signDateEntity){
        if(signDateEntity.getUserId() == null){
            return R.error("参数缺失");
        }

        SignRecordEntity signRecordEntity = signService.findSignRecordEntityByTime(signDateEntity);
        // A missing record is reported as an error. On success only ok is returned, not the record
        // itself.
        if(signRecordEntity == null){
            return R.error("没有签到记录");
        }
        return R.ok();
    }
}
