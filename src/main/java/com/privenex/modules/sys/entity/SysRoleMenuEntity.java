/*
 * Holds a link row that gives one role access to one menu, under its own id.
 */
package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 角色与菜单对应关系
 */
@Data
public class SysRoleMenuEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    //角色ID
    private Long roleId;
    //菜单ID
    private Long menuId;
}
