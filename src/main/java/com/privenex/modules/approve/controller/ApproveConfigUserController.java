/*
 * Manages the users attached to approval configurations under approve/config/user. Both list
 * endpoints restrict a user who is not the super admin to their own deptId. Save rejects entries
 * that the service reports as repeats. Info shows such a user a record only when a filtered lookup
 * ties it to their department.
 */
package com.privenex.modules.approve.controller;

import com.privenex.common.utils.Constant;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.ApproveConfigUserEntity;
import com.privenex.modules.approve.service.ApproveConfigService;
import com.privenex.modules.approve.service.ApproveConfigUserService;
import com.privenex.modules.sys.controller.AbstractController;

import java.util.HashMap;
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
 * 审批配置用户
 */
@RestController
@RequestMapping("approve/config/user")
public class ApproveConfigUserController extends AbstractController {

    @Autowired
    private ApproveConfigUserService approveConfigUserService;

    @Autowired
    private ApproveConfigService approveConfigService;

    @GetMapping("list")
    @RequiresPermissions("approveCU:list")
    public R list(@RequestParam Map<String,Object> params){
        Query query = new Query(params);
        // 如果当前用户不是admin
        if (getUserId()!=Constant.SUPER_ADMIN){
            query.put("deptId",getDeptId());
        }
        List<Map> list = approveConfigUserService.queryList(query);
        // The list and the count use the same Query, including the deptId put in for ordinary
        // users, so the total matches the filtered rows.
        int total = approveConfigUserService.queryTotal(query);
        PageUtils pageUtils = new PageUtils(list,total,query.getLimit(),query.getPage());
        return R.ok().put("page",pageUtils);
    }

    @RequestMapping("list_by_dept")
    @RequiresPermissions("approveCU:list_by_dept")
    public R listByDept(Long deptId){
        Map<String, Object> map = new HashMap<>();
        // Only the super admin may choose a department through the deptId parameter, which is null
        // if omitted; everyone else is held to their own department.
        if (getUserId()!=Constant.SUPER_ADMIN){
            map.put("deptId",getDeptId());
        }else {
            map.put("deptId",deptId);
        }
        List<Map> list = approveConfigUserService.queryList(map);
        return R.ok().put("approveConfigUserList",list);
    }

    @PostMapping("save")
    @RequiresPermissions("approveCU:save")
    public R save(@RequestBody ApproveConfigUserEntity entity){
        // A false result from repeat marks a duplicate, so the request returns an error and
        // nothing is saved.
        if (!approveConfigUserService.repeat(entity)){
            return R.error("当前信息重复!");
        }
        approveConfigUserService.save(entity);
        return R.ok();
    }

    @PostMapping("update")
    @RequiresPermissions("approveCU:update")
    public R update(@RequestBody ApproveConfigUserEntity entity){
        approveConfigUserService.update(entity);
        return R.ok();

    }

    @PostMapping("delete")
    @RequiresPermissions("approveCU:delete")
    public R delete(@RequestBody Long [] ids){
        approveConfigUserService.deleteBatch(ids);
        return R.ok();
    }

    @GetMapping("info/{id}")
    @RequiresPermissions("approveCU:list")
    public R info(@PathVariable("id")Long id){
        ApproveConfigUserEntity approveConfigUser = approveConfigUserService.query(id);
        // 如果当前用户不是admin, 只能查看本部门的审批人员
        if (getUserId()!=Constant.SUPER_ADMIN && approveConfigUser != null){
            Map<String, Object> map = new HashMap<>();
            map.put("approveConfigId",approveConfigUser.getApproveConfigId());
            map.put("user",approveConfigUser.getUser());
            map.put("deptId",getDeptId());
            if (approveConfigUserService.queryList(map).isEmpty()){
                return R.error(403,"没有权限，请联系管理员授权");
            }
        }
        return R.ok().put("approveConfigUser",approveConfigUser);
    }





}
