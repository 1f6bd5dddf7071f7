/*
 * MyBatis mapper for approval history records, adding a map-row list query and a lookup of
 * ApproveRecordInfoVO entries belonging to one approve id.
 */
package com.privenex.modules.approve.dao;

import com.privenex.modules.approve.entity.ApproveRecordEntity;
import com.privenex.modules.approve.vo.ApproveRecordInfoVO;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ApproveRecordDao extends BaseDao<ApproveRecordEntity> {
    List<Map<String, Object>> approveRecordList(Map<String, Object> params);

    List<ApproveRecordInfoVO> queryListByApproveId(Long approveId);

}
