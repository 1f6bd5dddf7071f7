/*
 * Endpoints for order returns under "order/form/return", each guarded by an orderFormReturn
 * permission, which delegate to OrderFormReturnService and wrap results in R. list pairs a page
 * with its total using one Query built from the request parameters. update differs from save:
 * before storing, it stamps the current time and the id AbstractController reports for the current
 * user onto the entity, overwriting any values the client sent. Ids here are Long, unlike the
 * order and line-item controllers.
 */
package com.privenex.modules.orderForm.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.orderForm.entity.OrderFormReturnEntity;
import com.privenex.modules.orderForm.service.OrderFormReturnService;
import com.privenex.modules.sys.controller.AbstractController;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("order/form/return")
public class OrderFormReturnController extends AbstractController {
    @Autowired
    private OrderFormReturnService orderFormReturnService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("orderFormReturn:list")
    public R list(@RequestParam Map<String, Object> params){
        //查询列表数据
        Query query = new Query(params);

        // One Query serves both the list and the count, so the total reflects the same filters as
        // the page.
        List<OrderFormReturnEntity> orderFormReturnList = orderFormReturnService.queryList(query);
        int total = orderFormReturnService.queryTotal(query);

        PageUtils pageUtil = new PageUtils(orderFormReturnList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }


    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("orderFormReturn:info")
    public R info(@PathVariable("id") Long id){
        // There is no not-found check, so an unknown id yields a response without a usable
        // orderFormReturn.
        OrderFormReturnEntity orderFormReturn = orderFormReturnService.queryObject(id);

        return R.ok().put("orderFormReturn", orderFormReturn);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("orderFormReturn:save")
    public R save(@RequestBody OrderFormReturnEntity orderFormReturn){
        // save sets no audit fields; only update stamps the time and user.
        orderFormReturnService.save(orderFormReturn);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("orderFormReturn:update")
    public R update(@RequestBody OrderFormReturnEntity orderFormReturn){
        // The timestamp comes from the server clock at millisecond precision, not from the
        // request.
        orderFormReturn.setUpdateTime(new Timestamp(System.currentTimeMillis()));
        orderFormReturn.setUpdateUser(getUserId());
        orderFormReturnService.update(orderFormReturn);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("orderFormReturn:delete")
    public R delete(@RequestBody Long[] ids){
        // The ids are read from a JSON array of longs in the request body.
        orderFormReturnService.deleteBatch(ids);

        return R.ok();
    }

}
