/*
 * Lists approval records under approve/record with the same role scoping as the approval list, but
 * pages in memory: it loads every matching record and slices out the requested page.
 */
package com.privenex.modules.approve.controller;

import com.privenex.common.utils.Constant;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.service.ApproveRecordService;
import com.privenex.modules.sys.controller.AbstractController;
import com.privenex.modules.sys.service.SysUserRoleService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  审批记录
 * </p>
 */
@RestController
@RequestMapping("approve/record")
public class ApproveRecordController extends AbstractController {

    @Autowired
    private ApproveRecordService approveRecordService;

    @Autowired
    private SysUserRoleService sysUserRoleService;

    @GetMapping("list")
    @RequiresPermissions("approve:record:list")
    public R list(@RequestParam Map<String,Object> params){
        Query query = new Query(params);
        // The super admin is unfiltered; users lacking ADMIN_ROLE see only their own records, and
        // admins see their department's.
        if (getUserId()!=Constant.SUPER_ADMIN){
            List<Long> roleIds = sysUserRoleService.queryRoleIdList(getUserId());
            if (roleIds.indexOf(Constant.ADMIN_ROLE)==-1){
                query.put("userId",getUserId());
            }else {
                query.put("deptId",getDeptId());
            }
        }
        List<Map<String, Object>> allList = approveRecordService.queryList(query);
        // Skips offset entries, keeps at most limit entries and takes the total from the full
        // list. offset is read by casting to Integer, so Query must store it as an Integer. For
        // example, offset 20 and limit 10 over 35 rows give indices 20 to 29 and a total of 35.
        PageUtils pageUtils = new PageUtils(allList.stream()
                .skip(((Integer) query.get("offset"))).limit(query.getLimit())
                .collect(Collectors.toList()),allList.size(),query.getLimit(),query.getPage());
        return R.ok().put("page",pageUtils);
    }

}
