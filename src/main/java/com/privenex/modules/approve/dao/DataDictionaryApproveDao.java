package com.privenex.modules.approve.dao;

import com.privenex.modules.approve.entity.DataDictionaryApproveEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 基础数据
 *
 */
@Mapper
public interface DataDictionaryApproveDao extends BaseDao<DataDictionaryApproveEntity> {
}
