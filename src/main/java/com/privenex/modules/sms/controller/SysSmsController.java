/*
 * Admin endpoints under sys/sms page, view and edit SMS records and read and save the cloud SMS
 * settings, which are kept as one JSON value under a config key. Two further endpoints send and
 * check verification codes. send generates a code with GenCode and hands it to SmsUtils. It then
 * stores the code with a not-used status and an end time thirty minutes ahead. valid looks the
 * record up by phone number, business type and code, and accepts it only while that end time is
 * still in the future.
 */
package com.privenex.modules.sms.controller;

import com.privenex.common.enums.SysSmsEnum;
import com.privenex.common.utils.ConfigConstant;
import com.privenex.common.utils.GenCode;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.common.validator.Assert;
import com.privenex.common.validator.ValidatorUtils;
import com.privenex.modules.sms.cloud.CloudSmsConfig;
import com.privenex.modules.sms.cloud.SmsUtils;
import com.privenex.modules.sms.entity.SysSmsEntity;
import com.privenex.modules.sms.service.SysSmsService;
import com.privenex.modules.sys.service.SysConfigService;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 短信记录
 *
 */
@RestController
@RequestMapping("sys/sms")
public class SysSmsController {

    /**
     * Validity window in milliseconds: 30 × 60 × 1000 = 1800000, added to the send time to get
     * endDate.
     */
    private static final long SMS_TIME = 1800000; //30分钟

    @Autowired
    private SysSmsService sysSmsService;

    @Autowired
    private SysConfigService sysConfigService;

    /**
     * Config key under which the whole CloudSmsConfig is stored as a single JSON string.
     */
    private final static String KEY = ConfigConstant.CLOUD_SMS_CONFIG_KEY;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("sys:sms:list")
    public R list(@RequestParam Map<String, Object> params) {
        //查询列表数据
        Query query = new Query(params);

        List<SysSmsEntity> sysSmsList = sysSmsService.queryList(query);
        int total = sysSmsService.queryTotal(query);

        PageUtils pageUtil = new PageUtils(sysSmsList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }

    /**
     * 云服务配置
     */
    @RequestMapping("/config")
    @RequiresPermissions("sys:sms:all")
    public R config() {
        // Reads the JSON stored under KEY back into a CloudSmsConfig.
        CloudSmsConfig config = sysConfigService.getConfigObject(KEY, CloudSmsConfig.class);

        return R.ok().put("config", config);
    }

    /**
     * 保存云服务短信配置信息
     */
    @RequestMapping("/saveConfig")
    @RequiresPermissions("sys:sms:all")
    public R saveConfig(@RequestBody CloudSmsConfig config) {
        //校验类型
        ValidatorUtils.validateEntity(config);

        // The object is serialised with Gson and replaces the value under KEY as a whole rather
        // than being merged field by field.
        sysConfigService.updateValueByKey(KEY, new Gson().toJson(config));

        return R.ok();
    }

    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("sys:sms:info")
    public R info(@PathVariable("id") Integer id) {
        SysSmsEntity sysSms = sysSmsService.queryObject(id);

        return R.ok().put("sysSms", sysSms);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("sys:sms:save")
    public R save(@RequestBody SysSmsEntity sysSms) {
        sysSmsService.save(sysSms);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("sys:sms:update")
    public R update(@RequestBody SysSmsEntity sysSms) {
        sysSmsService.update(sysSms);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("sys:sms:delete")
    public R delete(@RequestBody Integer[] ids) {
        sysSmsService.deleteBatch(ids);

        return R.ok();
    }

    /**
     * 发送短信
     *
     * @param sysSms
     * @return
     * @throws Exception
     */
    @PostMapping("send")
    public R send(@RequestBody SysSmsEntity sysSms) throws Exception {
        Assert.isBlank(sysSms.getBiz(), "业务类型不能为空");
        Assert.isBlank(sysSms.getTarget(), "手机号不能为空");
        String code = GenCode.getSixNum();
        // The code is sent before the record is saved, so if saving fails the user holds a code
        // that valid cannot find.
        SmsUtils.sendSms(sysSms.getTarget(), code);

        sysSms.setCode(code);
        // Status, code and endDate are set on the server here, overriding whatever the request
        // body carried for them.
        sysSms.setStatus(SysSmsEnum.Status.NOT_USE.getStatus());
        //30分钟后失效
        sysSms.setEndDate(addTime(SMS_TIME));
        sysSmsService.save(sysSms);

        return R.ok();
    }

    /**
     * 校验短信验证码
     *
     * @param sysSms
     * @return
     * @throws Exception
     */
    @PostMapping("valid")
    public R valid(@RequestBody SysSmsEntity sysSms) throws Exception {
        Assert.isBlank(sysSms.getBiz(), "业务类型不能为空");
        Assert.isBlank(sysSms.getTarget(), "手机号不能为空");
        Assert.isBlank(sysSms.getCode(), "验证码不能为空");

        // The lookup needs phone number, business type and code to match together; no row means
        // the code is wrong.
        SysSmsEntity sysSmsEntity = sysSmsService.select(sysSms.getTarget(), sysSms.getBiz(), sysSms.getCode());

        if (sysSmsEntity == null) {
            return R.error("验证码错误");
        }
        // An endDate equal to the current moment already counts as expired, because after is
        // strict.
        if (!sysSmsEntity.getEndDate().after(new Date())) {
            return R.error("验证码已失效");
        }
        return R.ok();
    }

    /**
     * 获取现在时间之后{time}毫秒的时间，精确到秒
     *
     * @param time
     * @return
     */
    public static Date addTime(long time) {
        // A zero offset returns the current time with its milliseconds kept, unlike the path
        // below.
        if (time == 0)
            return new Date();
        time = new Date().getTime() + time;
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // this static method can run on many request threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = format.format(time);

        Date date = null;
        try {
            // Formatting and parsing back drops the milliseconds: 12:00:00.750 plus 1800000 ms
            // gives 12:30:00.750, which comes back as 12:30:00.000.
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is null only if parsing fails, which would mean the formatter rejected its
        // own output.
        return date;
    }

}
