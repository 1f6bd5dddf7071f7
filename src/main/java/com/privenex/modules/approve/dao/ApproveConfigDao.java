/*
 * MyBatis mapper for approval configuration records, adding a single-id lookup, a list of map rows
 * filtered by params, and a lookup by config code.
 */
package com.privenex.modules.approve.dao;

import com.privenex.modules.approve.entity.ApproveConfigEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 审批配置表
 *
 */
@Mapper
public interface ApproveConfigDao extends BaseDao<ApproveConfigEntity> {
    ApproveConfigEntity queryObject(Long id);
    List<Map> approveConfigList(Map<String, Object> params);
    List<ApproveConfigEntity> queryByConfigCode(String configCode);
}
