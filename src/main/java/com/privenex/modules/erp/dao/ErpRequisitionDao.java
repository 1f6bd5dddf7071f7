package com.privenex.modules.erp.dao;

import com.privenex.common.utils.Query;
import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import com.privenex.modules.erp.vo.ErpRequisitionVO;
import com.privenex.modules.erp.vo.ErpSupplyListVO;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>仓库领用单 dao</p>
 */
@Mapper
public interface ErpRequisitionDao extends BaseDao<ErpRequisitionEntity> {
	
	/**
	 * <p>获取领用单VO LIST 列表</p>
	 * @param params 查询条件
	 * @return ErpRequisitionVO LIST列表
	 */
	List<ErpRequisitionVO> queryListVO(Map<String, Object> params);

    /**
     * <p>查询审批人在指定范围内的领用单列表</p>
     * @param params 查询条件
     * @return  领用单VO列表
     */
	List<ErpRequisitionVO> erpRequisitionListInApproveIds(Map<String, Object> params);

    /**
     * 查询补货单列表
     * @param query 查询条件
     * @return 补货单列表
     */
    List<ErpSupplyListVO> erpSupplyListVO(Query query);
}
