package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.CustomCategrayEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 自定义分类
 *
 */
@Mapper
public interface CustomCategrayDao extends BaseDao<CustomCategrayEntity> {
	
}
