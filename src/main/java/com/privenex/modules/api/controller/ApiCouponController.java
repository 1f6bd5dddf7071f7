/*
 * Returns a paged list of the logged-in user's coupons filtered by status. userId must equal the
 * interceptor's login id, and status, page and limit must all be present. One Query built from the
 * body drives both the list query and the count query, and PageUtils combines the rows, total,
 * limit and page into the response.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.api.interceptor.AuthorizationInterceptor;
import com.privenex.modules.coupon.service.UserCouponService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/coupon")
public class ApiCouponController {

    @Autowired
    private UserCouponService userCouponService;

    /**
     * 优惠卷查询
     *
     * @param params {userId:'用户ID',status:状态,page:页码，limit:页大小}
     */
    @PostMapping("/queryByUser")
    public R add(@RequestBody Map<String, Object> params, @RequestAttribute(AuthorizationInterceptor.LOGIN_USER_KEY) Long loginUserId) {
        if (params.get("userId") == null) {
            return R.error("参数【userId】缺失！");
        }
        // The string comparison accepts the userId as a JSON number or string, as long as its text
        // equals the login id.
        if (!loginUserId.toString().equals(params.get("userId").toString())) {
            return R.error(OrderFormEnum.OrderMsg.USER_INFO_ERROR.getMsg());
        }
        if (params.get("status") == null) {
            return R.error("参数【status】缺失！");
        }
        if (params.get("page") == null) {
            return R.error("参数【page】缺失！");
        }
        if (params.get("limit") == null) {
            return R.error("参数【limit】缺失！");
        }
        // Sharing one Query object keeps the list and the count on the same filter, so the total
        // matches the rows being paged.
        Query query = new Query(params);
        List<Map<String, Object>> mapList = userCouponService.queryByUser(query);
        int total = userCouponService.queryByUserCount(query);
        // The limit and page come from the Query's parsed values, not the raw body, so the page
        // metadata agrees with what was queried.
        PageUtils pageUtil = new PageUtils(mapList, total, query.getLimit(), query.getPage());
        return R.ok().put("data", pageUtil);
    }
}
