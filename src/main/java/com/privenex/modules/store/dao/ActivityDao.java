/*
 * MyBatis mapper for ActivityEntity that adds one list query to the inherited BaseDao operations.
 * MyBatis runs the mapped statement named after the method and passes the parameter map to it
 * unchanged.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.ActivityEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActivityDao extends BaseDao<ActivityEntity> {

    /**
     * 查询活动信息
     * @param params
     * @return
     */
    List<ActivityEntity> queryActivityByStore(Map<String,Object> params);
}
