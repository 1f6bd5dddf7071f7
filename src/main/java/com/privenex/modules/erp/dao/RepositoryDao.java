package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.RepositoryEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>用户所拥有仓库</p>
 */
@Mapper
public interface RepositoryDao extends BaseDao<RepositoryEntity> {
	
	/**
	 * <p>根据用户id获取仓库id集合</p>
	 * @param userId 用户id
	 * @return 仓库id集合
	 */
	List<Integer> queryIdListByUserId(Long userId);
}
