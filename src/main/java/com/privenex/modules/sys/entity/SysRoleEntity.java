/*
 * Holds one role: its name, remark, owning department and creation time. menuIdList holds the ids
 * of the menus it grants, and deptIdList holds the departments in its data scope.
 */
package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 角色
 */
@Data
public class SysRoleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //角色ID
    private Long roleId;
    //角色名称
    private String roleName;
    //备注
    private String remark;
    //部门ID
    private Long deptId;
    //菜单ID列表
    private List<Long> menuIdList;
    //部门ID列表（数据权限）
    private List<Long> deptIdList;
    //创建时间
    private Date createTime;
}
