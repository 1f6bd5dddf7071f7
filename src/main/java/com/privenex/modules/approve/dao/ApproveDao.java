/*
 * MyBatis mapper for approval records, adding a map-row list query, a typed ApproveDTO list
 * filtered by config-user params, and an ApproveInfoVO detail lookup by id.
 */
package com.privenex.modules.approve.dao;

import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.vo.ApproveDTO;
import com.privenex.modules.approve.vo.ApproveInfoVO;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ApproveDao extends BaseDao<ApproveEntity> {
    List<Map> approveList(Map<String, Object> params);
    List<ApproveDTO> approveListByConfigUser(Map<String, Object> params);

    ApproveInfoVO queryInfo(Long id);
}
