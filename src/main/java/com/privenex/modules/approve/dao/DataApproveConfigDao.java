package com.privenex.modules.approve.dao;

import com.privenex.modules.approve.entity.DataApproveConfigEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 信息被配置表
 *
 */
@Mapper
public interface DataApproveConfigDao extends BaseDao<DataApproveConfigEntity> {
}
