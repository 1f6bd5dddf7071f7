package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.ErpRequisitionProductEntity;
import com.privenex.modules.erp.vo.ErpRequisitionProductStorehouseVO;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>仓库领用单-商品 dao</p>
 */
@Mapper
public interface ErpRequisitionProductDao extends BaseDao<ErpRequisitionProductEntity> {

    /**
     * <p>根据领用单id删除列表</p>
     * @param id 领用单id
     */
    void deleteByRequisition(Long id);

	/**
	 * <p>获取领用单商品VO在指定仓库的库存</p>
	 * @param params 参数，仓库id，商品id
	 * @return 领用单商品VO LIST 列表
	 */
	List<ErpRequisitionProductStorehouseVO> listRequisitionProductStorehouseVO(Map<String, Object> params);

    /**
     * <p>批量添加</p>
     * @param requisitionProducts 仓库领用单商品信息
     */
    void adds(List<ErpRequisitionProductEntity> requisitionProducts);
}
