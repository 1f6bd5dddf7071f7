/*
 * MyBatis mapper for AffiliateEntity rows whose operations all come from BaseDao.
 */
package com.privenex.modules.affiliate.dao;

import com.privenex.modules.affiliate.entity.AffiliateEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AffiliateDao extends BaseDao<AffiliateEntity>{

}
