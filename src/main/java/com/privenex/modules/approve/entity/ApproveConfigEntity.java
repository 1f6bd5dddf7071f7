/*
 * Holds one approval configuration row, linking a data approval configuration id to the approving
 * roles, a day count, a department, a level and a comma-separated user list. Roles and userList
 * are stored as single strings, so callers split them on commas themselves.
 */
package com.privenex.modules.approve.entity;

/**
 * 审批配置表
 *
 */
public class ApproveConfigEntity {
    /**
     * As a primitive long, the id is 0 on a fresh object rather than null, so an unset id cannot
     * be told apart from id 0.
     */
    private long id;
    //信息数据被配置ID
    private Long dataApproveConfigId;
    //审批角色,英文逗号隔开
    private String roles;
    //在几天内
    private Integer duration;
    //在哪个部门
    private Long deptId;
    /**
     * As a primitive int, level defaults to 0 when never set, while the boxed fields default to
     * null.
     */
    private int level;
    //审批哪些用户  逗号分割
    private String userList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getDataApproveConfigId() {
        return dataApproveConfigId;
    }

    public void setDataApproveConfigId(Long dataApproveConfigId) {
        this.dataApproveConfigId = dataApproveConfigId;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public String getUserList() {
        return userList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
