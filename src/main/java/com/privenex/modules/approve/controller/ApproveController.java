/*
 * Serves approval records under approve, scopes lists by role and passes audits to the service.
 * The super admin sees every record in a list, a user whose roles include Constant.ADMIN_ROLE sees
 * their department, and any other user sees only records filtered by their own user id. Audit
 * forwards the record id, target status, optional message and current user, and returns the
 * service's R unchanged.
 */
package com.privenex.modules.approve.controller;

import com.privenex.common.utils.Constant;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.service.ApproveService;
import com.privenex.modules.sys.controller.AbstractController;
import com.privenex.modules.sys.service.SysUserRoleService;

import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  审批表
 * </p>
 */
@RestController
@RequestMapping("approve")
public class ApproveController extends AbstractController {

    @Autowired
    private ApproveService approveService;

    @Autowired
    private SysUserRoleService sysUserRoleService;

    @GetMapping("list")
    @RequiresPermissions("approve:list")
    public R list(@RequestParam Map<String,Object> params){
        Query query = new Query(params);
        // Role ids come from SysUserRoleService. indexOf returns -1 when ADMIN_ROLE is absent, so
        // the userId filter applies; otherwise the deptId filter does. The super admin gets
        // neither filter.
        if (getUserId()!=Constant.SUPER_ADMIN){
            List<Long> roleIds = sysUserRoleService.queryRoleIdList(getUserId());
            if (roleIds.indexOf(Constant.ADMIN_ROLE)==-1){
                query.put("userId",getUserId());
            }else {
                query.put("deptId",getDeptId());
            }
        }

        List<Map> list = approveService.queryList(query);
        // The count uses the same scoped Query, so the total matches the filtered list.
        int total = approveService.queryTotal(query);
        PageUtils pageUtils = new PageUtils(list,total,query.getLimit(),query.getPage());
        return R.ok().put("page",pageUtils);
    }

    @GetMapping("info/{id}")
    @RequiresPermissions("approve:info")
    public R getInfo(@PathVariable("id")Long id){
        return R.ok().put("approve",approveService.queryInfo(id));
    }

    @PostMapping("save")
    @RequiresPermissions("approve:save")
    public R save(@RequestBody ApproveEntity approve){
        approveService.save(approve);
        return R.ok();
    }

    @PostMapping("update")
    @RequiresPermissions("approve:update")
    public R update(@RequestBody ApproveEntity approve){
        approveService.update(approve);
        return R.ok();
    }

    @PostMapping("delete")
    @RequiresPermissions("approve:delete")
    public R delete(@RequestBody Long [] ids){
        approveService.deleteBatch(ids);
        return R.ok();
    }

    /**
     * id and status come from the path and message from a request parameter, which is null when
     * absent; approveService.audit decides the outcome, including any error.
     */
    @PostMapping("audit/{id}/{status}")
    @RequiresPermissions("approve:audit")
    public R audit(@PathVariable("id")Long id,
                   @PathVariable Integer status,
                   String message){
        return approveService.audit(id,status,getUser(),message);
    }


}
