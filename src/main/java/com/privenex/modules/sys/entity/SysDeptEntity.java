/*
 * Holds one department node of a tree: parentId points to the parent, 0 marks a top-level
 * department, and orderNum sets sort order.
 */
package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 部门
 */
@Data
public class SysDeptEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //部门ID
    private Long deptId;
    //上级部门ID，一级部门为0
    private Long parentId;
    //部门名称
    private String name;
    //排序
    private Integer orderNum;
}
