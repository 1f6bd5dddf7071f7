package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 菜单管理（按钮行的 perms 即权限标识）
 */
@Data
public class SysMenuEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //菜单ID
    private Long menuId;
    //父菜单ID，一级菜单为0
    private Long parentId;
    //菜单名称
    private String name;
    //菜单URL
    private String url;
    //授权，多个用逗号分隔，如：user:list,user:create
    private String perms;
    //类型：0 目录，1 菜单，2 按钮（Constant.MenuType）
    private Integer type;
    //菜单图标
    private String icon;
    //排序
    private Integer orderNum;
}
