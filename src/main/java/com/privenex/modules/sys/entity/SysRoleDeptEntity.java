/*
 * Holds a link row that gives one role data access to one department, under its own id.
 */
package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 角色与部门对应关系
 */
@Data
public class SysRoleDeptEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    //角色ID
    private Long roleId;
    //部门ID
    private Long deptId;
}
