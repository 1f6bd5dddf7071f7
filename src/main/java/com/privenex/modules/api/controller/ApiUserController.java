/*
 * Serves the /api/user endpoints for the app user. They check whether a mobile number is free,
 * build a profile summary, and change the password, avatar, name, mobile, sex and pay password.
 * They also upload files, page the ding-dou, balance, pickup-code and message records, and add
 * balance or ding-dou under a Shiro permission. Many handlers first compare the user id in the
 * request with the id AuthorizationInterceptor puts on the request, and any failed check returns
 * an R error at once. Changes that need an SMS code look the code up by target, business type and
 * code, check its end date, and save it as used through SysSmsService. Login passwords are stored
 * as SHA-256 hex and the updated user is also passed to JImService. Five handlers are synchronized
 * on the single controller instance.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.MessageEnum;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.enums.SysSmsEnum;
import com.privenex.common.exception.RRException;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.common.validator.Assert;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.entity.BalanceRecordEntity;
import com.privenex.modules.api.entity.LoginEntity;
import com.privenex.modules.api.entity.SignEntity;
import com.privenex.modules.api.entity.UserEntity;
import com.privenex.modules.api.entity.UserMobileEntity;
import com.privenex.modules.api.entity.UserNameEntity;
import com.privenex.modules.api.entity.UserPasswordEntity;
import com.privenex.modules.api.entity.UserSexEntity;
import com.privenex.modules.api.entity.UserwxHeadimgurlEntity;
import com.privenex.modules.api.interceptor.AuthorizationInterceptor;
import com.privenex.modules.api.service.SignService;
import com.privenex.modules.api.service.UserService;
import com.privenex.modules.coupon.service.UserCouponService;
import com.privenex.modules.jMessage.entity.MessageEntity;
import com.privenex.modules.jMessage.service.JImService;
import com.privenex.modules.jMessage.service.MessageService;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.oss.config.AliyunOssConfig;
import com.privenex.modules.oss.entity.SysOssEntity;
import com.privenex.modules.oss.service.SysOssService;
import com.privenex.modules.shoppingCart.entity.ShoppingCartEntity;
import com.privenex.modules.shoppingCart.service.ShoppingCartService;
import com.privenex.modules.sms.entity.SysSmsEntity;
import com.privenex.modules.sms.service.SysSmsService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 用户信息
 *
 */
@RestController
@RequestMapping("/api/user")
public class ApiUserController {
    /**
     * User store for lookups by id or mobile, profile and credential updates, balance and ding-dou
     * records, and their page counts.
     */
    @Autowired
    private UserService userService;
    /**
     * Finds SMS codes by target, business type and code, and saves their status once used.
     */
    @Autowired
    private SysSmsService sysSmsService;

    /**
     * Keeps a record of each uploaded file's URL.
     */
    @Autowired
    private SysOssService sysOssService;
    /**
     * Supplies the sign record whose latest date sets signState in the profile summary.
     */
    @Autowired
    private SignService signService;
    /**
     * Gives per-state order counts for the profile summary.
     */
    @Autowired
    private OrderFormService orderFormService;
    /**
     * Cart rows whose quantities are summed for the profile summary.
     */
    @Autowired
    private ShoppingCartService shoppingCartService;
    /**
     * Coupon list whose size becomes couponCount.
     */
    @Autowired
    private UserCouponService userCouponService;
    /**
     * Receives the user after a login password change so the new hash is mirrored there as well.
     */
    @Autowired
    private JImService jImService;
    /**
     * Runs the message query for queryMessage.
     */
    @Autowired
    private MessageService messageService;
    /**
     * 用户检查手机号可用性
     */
    @AuthIgnore
    @PostMapping("checkMobile")
    public R login(@RequestBody LoginEntity loginEntity) {
        Assert.isBlank(loginEntity.getMobile(), "手机号不能为空");
        //查询手机号是否已注册
        UserEntity userEntity = userService.queryByMobile(loginEntity.getMobile());
        // Any existing user with this mobile makes the number unavailable; only a null lookup
        // gives ok.
        if (userEntity != null) {
            return R.error("手机号已注册");
        }
        return R.ok();
    }

    /**
     * 用户修改密码
     */
    @PostMapping("/update/userentity/password")
    public R updateUserEntityPassWord(@RequestBody UserPasswordEntity userPasswordEntity) {
        Assert.isBlank(userPasswordEntity.getPassword(), "当前密码不能为空");
        Assert.isBlank(userPasswordEntity.getNewPassword(), "新密码不能为空");
        Assert.isBlank(userPasswordEntity.getQrNewPassword(), "确认密码不能为空");
        if (userPasswordEntity.getUserId() == null) {
            return R.error("参数缺失");
        }
        // The stored row is loaded so its hash can be compared; the typed current password is
        // hashed with SHA-256 hex and compared as text, so both sides must use the same hashing.
        UserEntity user = userService.findUserEntityById(userPasswordEntity.getUserId());
        if (!user.getPassword().equals(DigestUtils.sha256Hex(userPasswordEntity.getPassword()))) {
            return R.error("当前密码不正确");
        }
        // The confirmation check runs only after the current password matched, so a wrong current
        // password is the error reported first.
        if (!userPasswordEntity.getNewPassword().equals(userPasswordEntity.getQrNewPassword())) {
            return R.error("两次输入的密码不一致");
        }
        // The plain new password is replaced in place by its hash, so the update below and the
        // value copied to user are both the hash.
        userPasswordEntity.setNewPassword(DigestUtils.sha256Hex(userPasswordEntity.getNewPassword()));
        userService.updateUserEntityPassword(userPasswordEntity);
        // The loaded user gets the new hash before jImService.update, so the mirrored record
        // matches the stored one; swapping these two lines would send the old hash.
        user.setPassword(userPasswordEntity.getNewPassword());
        jImService.update(user);
        return R.ok();
    }

    /**
     * 查询用户信息
     * 通过userID来查寻用户的信息
     */
    @GetMapping("/userentity/byid/{userid}")
    public R findUserEntityById(@PathVariable("userid") Long userid, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        // The path id must equal the interceptor's login id; Long.equals compares values, so 5 and
        // 5 pass and any other id gets USER_INFO_ERROR.
        if (!loginUserId.equals(userid)) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        UserEntity user = userService.findUserEntityById(userid);
        if (user == null) {
            return R.error("没有用户信息");
        } else {
            R r = R.ok();
            // The id is narrowed to int through its string form, so an id above Integer.MAX_VALUE
            // throws NumberFormatException here.
            SignEntity signEntity = signService.findSignEntityByUserId(Integer.parseInt(userid.toString()));
            //根据userid查询各订单状态的数量
            List<Map<String, Object>> orderList = orderFormService.getOrderStateSizeByUsder(Integer.valueOf(user.getUserId().toString()));
            // Each count row carries order_state and size and becomes one state-to-count entry,
            // e.g. a row with state X and size 3 gives {X: 3}.
            Map<String, Object> dataMap = new HashMap<>();
            for (Map<String, Object> m : orderList) {
                dataMap.put(m.get("order_state").toString(), m.get("size"));
            }
            // States with no orders have no row, so TAKING, SONG and CREATE are filled with 0 to
            // give the client fixed keys; other states appear only when they have orders.
            if (!dataMap.containsKey(OrderFormEnum.OrderStatus.TAKING.getCode())) {
                dataMap.put(OrderFormEnum.OrderStatus.TAKING.getCode(), 0);
            }
            if (!dataMap.containsKey(OrderFormEnum.OrderStatus.SONG.getCode())) {
                dataMap.put(OrderFormEnum.OrderStatus.SONG.getCode(), 0);
            }
            if (!dataMap.containsKey(OrderFormEnum.OrderStatus.CREATE.getCode())) {
                dataMap.put(OrderFormEnum.OrderStatus.CREATE.getCode(), 0);
            }
            // signState is set only when a sign record exists; otherwise the user keeps the
            // signState the lookup returned.
            if (signEntity != null) {
                // Both dates are cut to day precision, so a sign at any time today gives 1 and one
                // late yesterday gives 0; a new SimpleDateFormat per call is needed because that
                // class is not thread-safe.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String nowDate = df.format(new Date());
                String latelyDate = df.format(signEntity.getLatelyDate());
                if (nowDate.equals(latelyDate)) {
                    user.setSignState(1);
                } else {
                    user.setSignState(0);
                }
            }
            // This single userId map is the filter for both the cart query and the coupon query.
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userid);
            r.put("user", user);
            r.put("order", dataMap);
            List<ShoppingCartEntity> shoppingCartList = shoppingCartService.queryList(map);
            // The cart count sums item quantities, not rows; a null num adds nothing, e.g. nums 2,
            // null and 3 give 5.
            int count = 0;
            for (ShoppingCartEntity shoppingCart : shoppingCartList) {
                if (null != shoppingCart.getNum()) {
                    count = count + shoppingCart.getNum();
                }
            }
            r.put("shoppingCartCount", count);
            r.put("couponCount", userCouponService.findUserCouponByUserId(map).size());
            return r;
        }
    }

    /**
     * 客服信息
     */
    @AuthIgnore
    @RequestMapping("customer/service")
    public R queryCustomerService(){
        //客服电话号码写死在这里
        Map<String, Object> map = new HashMap<>();
        map.put("phone", "000-00000000");
        // The phone is returned under data as {phone: ...} with no lookup, and AuthIgnore lets
        // callers reach it without logging in.
        return R.ok().put("data", map);
    }


    /**
     * 用户修改头像
     */
    @PostMapping("/update/userentity/wxHeadimgurl")
    public R updateUserEntityHeadimgurl(@RequestBody UserwxHeadimgurlEntity userwxHeadimgurlEntity, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        // A missing id gets its own message here; without this check it would fall into the
        // mismatch error below, since equals on null is false.
        if (userwxHeadimgurlEntity.getUserId() == null) {
            return R.error("参数缺失");
        }
        if (!loginUserId.equals(userwxHeadimgurlEntity.getUserId())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        userService.updateUserEntityHeadimgurl(userwxHeadimgurlEntity);
        return R.ok();
    }

    /**
     * 用户修改用户名
     */
    @PostMapping("/update/userentity/userName")
    public R updateUserEntityName(@RequestBody UserNameEntity userNameEntity, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        if (userNameEntity.getUserId() == null) {
            return R.error("参数缺失");
        }
        if (!loginUserId.equals(userNameEntity.getUserId())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        // The name must be non-blank and at most 10 chars by String.length, which counts UTF-16
        // units, so ten Chinese characters pass and an emoji counts as two.
        Assert.isBlank(userNameEntity.getUserName(), "用户名不能为空");
        if (userNameEntity.getUserName().length() > 10) {
            return R.error("昵称太长，请在10个字符以内");
        }
        userService.updateUserEntityNam(userNameEntity);
        return R.ok();
    }

    /**
     * 用户修改手机号码
     */
    @PostMapping("/update/userentity/mobile")
    public R updateUserEntityMobile(@RequestBody UserMobileEntity userMobileEntity, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        if (userMobileEntity.getUserId() == null) {
            return R.error("参数缺失");
        }
        if (!loginUserId.equals(userMobileEntity.getUserId())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        Assert.isBlank(userMobileEntity.getMobile(), "当前手机号码不能为空");
        // The stated current mobile must equal the stored one exactly before any code for the new
        // mobile is checked.
        UserEntity user = userService.findUserEntityById(userMobileEntity.getUserId());
        if (!user.getMobile().equals(userMobileEntity.getMobile())) {
            return R.error("当前手机号码不正确");
        }
        Assert.isBlank(userMobileEntity.getNewMobile(), "新手机号码不能为空");
        Assert.isBlank(userMobileEntity.getSmsCode(), "验证码不能为空");
        // The code is matched against the new mobile and the UPDATE_MOBILE type, so a code sent to
        // another number or for another purpose gives null.
        SysSmsEntity sysSmsEntity = sysSmsService.select(userMobileEntity.getNewMobile(), SysSmsEnum.BizType.UPDATE_MOBILE.getBiz(), userMobileEntity.getSmsCode());
        if (sysSmsEntity == null) {
            return R.error("验证码错误");
        }
        // A code whose end date is before now is refused; one ending exactly now still passes.
        if (sysSmsEntity.getEndDate().before(new Date())) {
            return R.error("验证码已失效");
        }
        //修改为已使用，不可以在使用
        sysSmsEntity.setStatus(SysSmsEnum.Status.IS_USE.getStatus());
        // The code is saved as used before the mobile is changed, so a failing mobile update still
        // consumes it.
        sysSmsService.update(sysSmsEntity);
        userService.updateUserEntityMobile(userMobileEntity);
        return R.ok();
    }

    /**
     * 用户修改性别
     */
    @PostMapping("/update/userentity/sex")
    public R updateUserEntitySex(@RequestBody UserSexEntity userSexEntity, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        if (userSexEntity.getUserId() == null) {
            return R.error("参数缺失");
        }
        if (!loginUserId.equals(userSexEntity.getUserId())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        // Only null is refused here; the sex value is passed to the update with no range check in
        // this method.
        if (userSexEntity.getWxSex() == null) {
            return R.error("参数缺失");
        }
        userService.updateUserSex(userSexEntity);
        return R.ok();
    }

    /**
     * 用户修改支付密码
     */
    @PostMapping("update/pay/password")
    public R updatePayPassword(@RequestBody Map<String, Object> params) {
        //验证参数是否为空
        if (ParamsUtils.isEmpty(params.get("biz"))) {
            // Fields are checked in the order biz, target, code, userId, payPassword, and only the
            // first missing one is reported.
            return R.error("业务类型不能为空！");
        }
        //手机号为空验证
        if (ParamsUtils.isEmpty(params.get("target"))) {
            return R.error("手机号不能为空");
        }
        //验证码为空验证
        if (ParamsUtils.isEmpty(params.get("code"))) {
            return R.error("验证码不能为空");
        }
        if (ParamsUtils.isEmpty(params.get("userId"))) {
            return R.error("参数【userId】缺失");
        }
        if (ParamsUtils.isEmpty(params.get("payPassword"))) {
            return R.error("支付密码不能为空!");
        }
        //获取参数
        Long userId = Long.parseLong(params.get("userId").toString());
        String payPassword = params.get("payPassword").toString();
        String biz = params.get("biz").toString();
        String target = params.get("target").toString();
        String code = params.get("code").toString();
        // The pay password must be exactly six ASCII digits: 123456 passes, while 12345 or 12a456
        // fail.
        String payMatch = "^[0-9]{6}$";
        if (!payPassword.matches(payMatch)) {
            return R.error("支付密码格式不正确！");
        }
        //验证类型
        if (!SysSmsEnum.BizType.PAY_PASSWORD.getBiz().equals(biz)) {
            // biz must be the PAY_PASSWORD type, and it is also the type used in the code lookup
            // below, so only a code issued for the pay password can match.
            return R.error(SysSmsEnum.ReturnMsg.BIZ_TYPE_ERROR.getMsg());
        }
        //通过手机号查询
        UserEntity user = userService.findUserEntityByMobile(target);
        // The mobile must belong to a user, and that user's id must equal the body userId; both
        // are Long, so equals compares values.
        if (user == null) {
            return R.error("当前手机号未注册，请注册");
        }
        if (!user.getUserId().equals(userId)) {
            return R.error("手机号与登录人信息不符");
        }
        //获取验证码
        SysSmsEntity sysSmsEntity = sysSmsService.select(target, biz, code);
        if (sysSmsEntity == null) {
            return R.error(SysSmsEnum.ReturnMsg.CODE_ERROR.getMsg());
        }
        // A code already marked used is refused before its expiry is checked.
        if (sysSmsEntity.getStatus().equals(SysSmsEnum.Status.IS_USE.getStatus())) {
            return R.error(SysSmsEnum.ReturnMsg.CODE_IS_USE.getMsg());
        }
        if (sysSmsEntity.getEndDate().before(new Date())) {
            return R.error(SysSmsEnum.ReturnMsg.CODE_EXPIRE.getMsg());
        }
        //修改密码
        userService.updateUserPayPassword(userId, payPassword);
        //修改为已使用，不可以在使用
        sysSmsEntity.setStatus(SysSmsEnum.Status.IS_USE.getStatus());
        // The code is marked used only after the pay password update, so if that update throws,
        // the code stays unused.
        sysSmsService.update(sysSmsEntity);
        return R.ok();
    }

    /**
     * 用户修改手机号码
     */
    @PostMapping("/update/userentity/wxmobile")
    public R wxUpdateUserEntityMobile(@RequestBody UserMobileEntity userMobileEntity, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        // The body user must be the logged-in user before anything is bound or merged.
        if (!loginUserId.equals(userMobileEntity.getUserId())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        UserEntity userEntity = null;
        UserEntity userEntityWX = null;
        // Whether the mobile already belongs to a user decides between a plain bind on the current
        // user and merging the current user into the existing one.
        userEntity = userService.queryByMobile(userMobileEntity.getMobile());
        //查询手机号是否被注册过
        if (userEntity == null) {
            //没有被注册过，可以 使用当前手机号进行绑定
            //修改手机号码
            userService.updateUserEntityMobile(userMobileEntity);
        } else {
            //已经被注册过，根据注册的手机号查询该用户的信息
            //根据当前这个用户的id，查询那个微信的用户信息，合并到已注册的用户
            if (userMobileEntity.getUserId() == null) {
                return R.error("参数缺失");
            }
            // The current user is loaded because its wx fields, balance and ding-dou are copied
            // onto the existing mobile owner.
            userEntityWX = userService.findUserEntityById(userMobileEntity.getUserId());
            if (userEntityWX == null) {
                return R.error("没有用户信息");
            }
            //手机号已绑定在当前用户上，无需合并
            if (userEntityWX.getUserId().equals(userEntity.getUserId())) {
                return R.ok();
            }
            //将微信登录的openid保存
            //openid
            userEntity.setWxOpenid(userEntityWX.getWxOpenid());
            //是否订阅
            userEntity.setWxSubscribe(userEntityWX.getWxSubscribe());
            //城市
            userEntity.setWxCity(userEntityWX.getWxCity());
            //国家
            userEntity.setWxCountry(userEntityWX.getWxCountry());
            //微信群id
            userEntity.setWxGroupid(userEntityWX.getWxGroupid());
            //微信返回头像
            userEntity.setWxHeadimgurl(userEntityWX.getWxHeadimgurl());
            //微信语言
            userEntity.setWxLanguage(userEntityWX.getWxLanguage());
            //微信昵称
            userEntity.setWxNickname(userEntityWX.getWxNickname());
            //微信省份
            userEntity.setWxProvince(userEntityWX.getWxProvince());
            //微信备注
            userEntity.setWxRemark(userEntityWX.getWxRemark());
            //微信性别
            userEntity.setWxSex(userEntityWX.getWxSex());
            //关注时间
            userEntity.setWxSubscribeTime(userEntityWX.getWxSubscribeTime());
            //微信标签id
            userEntity.setWxTagidList(userEntityWX.getWxTagidList());
            //余额
            if (userEntity.getBalance() == null) {
                // A null owner balance takes the current user's value; otherwise both are added,
                // e.g. 10.00 and 2.50 give 12.50.
                userEntity.setBalance(userEntityWX.getBalance());
            } else {
                userEntity.setBalance(userEntity.getBalance().add(userEntityWX.getBalance()));
            }
            //丁豆数量
            if (userEntity.getDingDou() == null) {
                // Ding-dou is summed the same way, e.g. 100 and 30 give 130.
                userEntity.setDingDou(userEntityWX.getDingDou());
            } else {
                userEntity.setDingDou(userEntity.getDingDou() + userEntityWX.getDingDou());
            }
            // The owner is saved before the current user is deleted, so the copied wx fields,
            // balance and ding-dou end up on the surviving account.
            userService.update(userEntity);
            //删除当前这个微信登录所产生的用户
            userService.delete(userEntityWX.getUserId());
        }
        // Both the plain bind and the merge end here with ok.
        return R.ok();
    }

    /**
     * 用户忘记登录密码修改
     */
    @AuthIgnore
    @PostMapping("/update/userentity/forgetpassword")
    public synchronized R updateUserEntityForgetPassword(@RequestBody UserPasswordEntity userPasswordEntity) {
        Assert.isBlank(userPasswordEntity.getNewPassword(), "新密码不能为空");
        Assert.isBlank(userPasswordEntity.getQrNewPassword(), "确认密码不能为空");
        // No login is required; the mobile in the body picks the user, and the FORGET SMS code is
        // the proof.
        UserEntity user = userService.findUserEntityByMobile(userPasswordEntity.getMobile());
        if (user == null) {
            return R.error("当前手机号未注册，请注册");
        }
        // The two new passwords must match exactly before the SMS code is checked.
        if (!userPasswordEntity.getNewPassword().equals(userPasswordEntity.getQrNewPassword())) {
            return R.error("两次输入的密码不一致");
        }
        Assert.isBlank(userPasswordEntity.getSmsCode(), "验证码不能为空");
        // The code must have been issued for this mobile and the FORGET type.
        SysSmsEntity sysSmsEntity = sysSmsService.select(userPasswordEntity.getMobile(), SysSmsEnum.BizType.FORGET.getBiz(), userPasswordEntity.getSmsCode());
        if (sysSmsEntity == null) {
            return R.error(SysSmsEnum.ReturnMsg.CODE_ERROR.getMsg());
        }
        if (sysSmsEntity.getEndDate().before(new Date())) {
            return R.error(SysSmsEnum.ReturnMsg.CODE_EXPIRE.getMsg());
        }
        //修改为已使用，不可以在使用
        sysSmsEntity.setStatus(SysSmsEnum.Status.IS_USE.getStatus());
        // The code is marked used before the password is written, so a failed write still consumes
        // it.
        sysSmsService.update(sysSmsEntity);
        userPasswordEntity.setNewPassword(DigestUtils.sha256Hex(userPasswordEntity.getNewPassword()));
        // The id from the mobile lookup is set on the entity, so the update hits that user
        // whatever userId the body carried.
        userPasswordEntity.setUserId(user.getUserId());
        userService.updateUserEntityPassword(userPasswordEntity);
        // The loaded user gets the new hash before the JIm update so both stores agree.
        user.setPassword(userPasswordEntity.getNewPassword());
        jImService.update(user);
        return R.ok();
    }

    /**
     * 上传文件
     */
    @PostMapping("/upload")
    public R upload(@RequestParam("file") MultipartFile file) throws Exception {
        // An empty part is refused by throwing RRException rather than returning an R error, so
        // the response comes from whatever handles that exception.
        if (file.isEmpty()) {
            throw new RRException("上传文件不能为空");
        } else {
            //上传文件
            String url = AliyunOssConfig.upload(file);
            // The URL from the static upload helper is saved with the current time as a record,
            // then returned to the client.
            SysOssEntity ossEntity = new SysOssEntity();
            ossEntity.setUrl(url);
            ossEntity.setCreateDate(new Date());
            sysOssService.save(ossEntity);
            return R.ok().put("url", url);
        }
    }

    /**
     * 用丁豆者查询丁豆记录
     */
    @GetMapping("/find/userentity/DingDou")
    public synchronized R findUserEntityDingDou(@RequestParam Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        // userId, page and limit must all be present; the id is compared with the login id as
        // text, so a value like 007 does not match 7.
        if (params.get("userId") == null) {
            return R.error("参数缺失");
        }
        if (!loginUserId.toString().equals(params.get("userId").toString())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        if (params.get("page") == null) {
            return R.error("参数(page)缺失！");
        }
        if (params.get("limit") == null) {
            return R.error("参数(limit)缺失！");
        }
        //查询列表数据
        Query query = new Query(params);
        // The Query is built from the same params, so userId travels with the paging values as the
        // filter.
        List<Map<String, Object>> list = userService.findBalanceRecordEntityDingDou(query);
        Map<String, Object> map = new HashMap<>();
        // With no records, totalCount is fixed at 1 and no count query runs; the user's current
        // ding-dou is still read so the client can show it.
        if (list.size() == 0) {
            //如果没有消费记录则把丁豆读取出来实时显示
            UserEntity user = userService.findUserEntityById(Long.parseLong(params.get("userId").toString()));
            //查看丁豆信息详情
            map.put("list", list);
            map.put("totalCount", 1);
            map.put("pageSize", query.getLimit());
            map.put("currPage", query.getPage());
            map.put("ding_dou", user.getDingDou());
            return R.ok().put("data", map);
        }
        // With records, the total comes from a separate count query over the same Query, and the
        // user's ding-dou is added beside the page.
        int total = userService.queryDingDouTotal(query);
        UserEntity user = userService.findUserEntityById(Long.parseLong(params.get("userId").toString()));
        map.put("list", list);
        map.put("totalCount", total);
        map.put("pageSize", query.getLimit());
        map.put("currPage", query.getPage());
        map.put("ding_dou", user.getDingDou());
        return R.ok().put("data", map);
    }

    /**
     * 查询余额记录
     */
    @GetMapping("/find/userentity/balance")
    public synchronized R findUserEntityBalance(@RequestParam Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        // The same userId, page and limit rules as the ding-dou listing apply, including the text
        // comparison with the login id.
        if (params.get("userId") == null) {
            return R.error("参数缺失");
        }
        if (!loginUserId.toString().equals(params.get("userId").toString())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        if (params.get("page") == null) {
            return R.error("参数(page)缺失！");
        }
        if (params.get("limit") == null) {
            return R.error("参数(limit)缺失！");
        }
        //查询列表数据
        Query query = new Query(params);
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = userService.findUserEntityBalance(query);
        // Only a null list takes this branch, with totalCount fixed at 1; an empty list goes on to
        // the count query and reports its real total.
        if (list == null) {
            UserEntity user = userService.findUserEntityById(Long.parseLong(params.get("userId").toString()));
            map.put("list", list);
            map.put("totalCount", 1);
            map.put("pageSize", query.getLimit());
            map.put("currPage", query.getPage());
            map.put("balance", user.getBalance());
            return R.ok().put("data", map);
        }
        // The total and the user's current balance are read after the page so the client gets both
        // with the list.
        int total = userService.queryBalanceTotal(query);
        UserEntity user = userService.findUserEntityById(Long.parseLong(params.get("userId").toString()));
        map.put("list", list);
        map.put("totalCount", total);
        map.put("pageSize", query.getLimit());
        map.put("currPage", query.getPage());
        map.put("balance", user.getBalance());
        return R.ok().put("data", map);
    }

    /**
     * 用户查询取货码
     */
    @GetMapping("/find/orderFormEntity/getCode")
    public R findOrderFormEntityByGetCode(@RequestParam Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        if (params.get("userId") == null) {
            return R.error("参数缺失");
        }
        if (!loginUserId.toString().equals(params.get("userId").toString())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        // orderState is required as well as paging, and it goes into the Query as a filter.
        if (params.get("orderState") == null) {
            return R.error("参数缺失");
        }
        if (params.get("page") == null) {
            return R.error("参数(page)缺失！");
        }
        if (params.get("limit") == null) {
            return R.error("参数(limit)缺失！");
        }
        //查询列表数据
        Query query = new Query(params);
        // List and total use the same Query, so the page rows and totalCount share filters;
        // PageUtils gets limit and page from the Query.
        List<Map<String, Object>> list = userService.findOrderFormEntityByGetCode(query);
        int total = userService.queryGetCodeTotal(query);
        PageUtils pageUtil = new PageUtils(list, total, query.getLimit(), query.getPage());
        return R.ok().put("data", pageUtil);
    }

    /**
     * 用户修改余额（不经支付加余额，需后台权限，App 的 token 不带权限）
     */
    @RequiresPermissions("user:balance:update")
    @PostMapping("update/user/balance")
    public synchronized R updateUserBalance(@RequestBody Map<String, Object> params) {
        // userId and balance must both be present; the user must exist before a record is written.
        if (params.get("userId") == null) {
            return R.error("参数缺失");
        }
        if (params.get("balance") == null) {
            return R.error("参数缺失");
        }
        UserEntity user = userService.findUserEntityById(Long.parseLong(params.get("userId").toString()));
        if (user == null) {
            return R.error("没有用户信息");
        }
        // BigDecimal from the string keeps the exact decimal, e.g. 0.10 stays 0.10, and a
        // non-numeric value throws NumberFormatException.
        BigDecimal balance = new BigDecimal(params.get("balance").toString());
        //添加余额记录
        BalanceRecordEntity b = new BalanceRecordEntity();
        // The record stores the added amount with consumption type 2 and state 0; userId is parsed
        // to int to fit the record's id.
        b.setUserId(Integer.parseInt(params.get("userId").toString()));
        b.setConsumptionType(2);
        //描述
        b.setDetailed("余额增加");
        b.setOperationDate(new Date());
        b.setState(0);
        b.setOperationCount(balance);
        userService.saveBalanceRecord(b);
        // The delta in params is replaced by the new total under the same key, e.g. stored 50 plus
        // 20 gives 70, and params then goes straight to updateUserBalance.
        params.put("balance", balance.add(user.getBalance()));
        userService.updateUserBalance(params);
        return R.ok();
    }

    /**
     * 用户修改丁豆（不经支付加丁豆，需后台权限，App 的 token 不带权限）
     */
    @RequiresPermissions("user:dingdou:update")
    @GetMapping("update/user/dingdou")
    public synchronized R updateUserDingDou(@RequestParam Map<String, Object> params) {
        if (params.get("userId") == null) {
            return R.error("参数缺失");
        }
        if (params.get("dingDou") == null) {
            return R.error("参数缺失");
        }
        UserEntity user = userService.findUserEntityById(Long.parseLong(params.get("userId").toString()));
        if (user == null) {
            return R.error("没有用户信息");
        }
        // Integer.parseInt means a decimal value such as 1.5 throws NumberFormatException.
        int dingdou = Integer.parseInt(params.get("dingDou").toString());
        //添加丁豆记录
        BalanceRecordEntity balance = new BalanceRecordEntity();
        balance.setUserId(Integer.parseInt(params.get("userId").toString()));
        // Consumption type 1 marks a ding-dou entry, while the balance top-up above uses type 2.
        balance.setConsumptionType(1);
        //描述
        balance.setDetailed("获得丁豆");
        balance.setOperationDate(new Date());
        balance.setState(0);
        balance.setOperationCount(BigDecimal.valueOf(dingdou));
        // The record is saved before the user's total is changed.
        userService.saveBalanceRecord(balance);
        int oldDingdou = user.getDingDou();
        // The new total is old plus delta, e.g. 40 and 10 give 50, written back into params over
        // the delta before the update.
        int newDingDou = dingdou + oldDingdou;
        params.put("dingDou", newDingDou);
        userService.updateUserDingDou(params);
        return R.ok();
    }

    /**
     * Lists messages for the logged-in user; the query gets the ALL message-way type and the
     * user's create time as beginTime, and only the list is returned, with no total or page info.
     */
    @RequestMapping("query/message")
    public R queryMessage(@RequestBody Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        // userId must pass ParamsUtils.isEmpty, while page and limit are checked only for null.
        if (ParamsUtils.isEmpty(params.get("userId"))) {
            return R.error("参数【userId】缺失");
        }
        if (!loginUserId.toString().equals(params.get("userId").toString())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        if (params.get("page") == null) {
            return R.error("参数【page】缺失！");
        }
        if (params.get("limit") == null) {
            return R.error("参数【limit】缺失！");
        }
        // The user is loaded for its create time, and a missing user ends with an error before the
        // query runs.
        UserEntity user = userService.findUserEntityById(Long.parseLong(params.get("userId").toString()));
        if (null == user) {
            return R.error("用户信息错误");
        }
        Query query = new Query(params);
        query.put("all", MessageEnum.MsgWay.ALL.getType());
        query.put("beginTime", user.getCreateTime());
        List<MessageEntity> messageList = messageService.queryMessageByUserId(query);
        Map<String, Object> result = new HashMap<>();
        result.put("list", messageList);
        return R.ok().put("data", result);
    }
}
