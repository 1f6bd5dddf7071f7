/*
 * MyBatis mapper for approval configuration user records, adding a map-row list query, a lookup by
 * an array of string ids and a single-record query.
 */
package com.privenex.modules.approve.dao;

import com.privenex.modules.approve.entity.ApproveConfigUserEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 审批配置条件表
 *
 */
@Mapper
public interface ApproveConfigUserDao extends BaseDao<ApproveConfigUserEntity> {
    List<Map> approveConfigUserList(Map<String, Object> params);
    List<ApproveConfigUserEntity> queryByIds(String[] ids);

    ApproveConfigUserEntity queryInfo(Long id);
}
