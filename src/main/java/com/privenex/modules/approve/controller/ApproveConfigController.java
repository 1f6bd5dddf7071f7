/*
 * Manages approval configurations under approve/config and limits what a user who is not the super
 * admin sees to their own department. Both list endpoints add a deptId filter taken from the
 * current user unless the user id equals Constant.SUPER_ADMIN. The info endpoint compares the
 * record's deptId with the user's. Save first asks the service whether the entity repeats an
 * existing one and refuses it if so.
 */
package com.privenex.modules.approve.controller;

import com.privenex.common.utils.Constant;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.ApproveConfigEntity;
import com.privenex.modules.approve.service.ApproveConfigService;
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
 * <p>
 *  审批配置
 * </p>
 */
@RestController
@RequestMapping("approve/config")
public class ApproveConfigController extends AbstractController {

    @Autowired
    private ApproveConfigService approveConfigService;

    @GetMapping("list")
    @RequiresPermissions("approve:config:list")
    public R list(@RequestParam Map<String, Object> params) {

        Query query = new Query(params);
        // Only the super admin sees every department; anyone else has their own deptId put into
        // the query, which replaces any deptId value the query already holds.
        if (getUserId()!=Constant.SUPER_ADMIN){
            query.put("deptId",getDeptId());
        }
        List<Map> list = approveConfigService.queryList(query);
        int total = approveConfigService.queryTotal(query);
        PageUtils pageUtils = new PageUtils(list,total,query.getLimit(),query.getPage());
        return R.ok().put("page",pageUtils);
    }

    @GetMapping("list_by_dept")
    @RequiresPermissions("approve:config:list")
    public R listByDept(Long deptId){
        Map<String, Object> map = new HashMap<>();
        // The deptId parameter is honoured only for the super admin, and a super admin who omits
        // it puts null into the filter; every other user always gets their own department.
        if (getUserId()!=Constant.SUPER_ADMIN){
            map.put("deptId",getDeptId());
        }else {
            map.put("deptId",deptId);
        }
        List<Map> list = approveConfigService.queryList(map);
        return R.ok().put("approveConfigList",list);
    }

    @PostMapping("save")
    @RequiresPermissions("approve:config:save")
    public R save(@RequestBody ApproveConfigEntity entity){
        // repeat returns false for a duplicate, so the negated call rejects the save with an error
        // before anything is stored.
        if (!approveConfigService.repeat(entity)){
                return R.error("当前信息重复");
        }
        approveConfigService.save(entity);
        return R.ok();
    }

    @PostMapping("update")
    @RequiresPermissions("approve:config:update")
    public R update(@RequestBody ApproveConfigEntity entity){
        approveConfigService.update(entity);
        return R.ok();
    }

    @PostMapping("delete")
    @RequiresPermissions("approve:config:delete")
    public R delete(@RequestBody Long [] ids){
        approveConfigService.deleteBatch(ids);
        return R.ok();
    }
    @GetMapping("info/{id}")
    @RequiresPermissions("approve:config:list")
    public R info(@PathVariable("id")Long id){
        Map approveConfig = approveConfigService.query(id);
        // A user who is not the super admin gets a 403 unless the record's deptId equals theirs.
        // equals compares the type as well as the value, so the map must hold deptId in the same
        // type that getDeptId returns.
        if (getUserId()!=Constant.SUPER_ADMIN && !getDeptId().equals(approveConfig.get("deptId"))){
            return R.error(403,"没有权限，请联系管理员授权");
        }
        return R.ok().put("approveConfig",approveConfig);

    }
}
