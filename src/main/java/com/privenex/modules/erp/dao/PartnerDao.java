package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.PartnerEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>合伙人重要信息</p>
 */
@Mapper
public interface PartnerDao extends BaseDao<PartnerEntity> {
	
}
