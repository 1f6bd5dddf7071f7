package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.dto.ProductVirtualDTO;
import com.privenex.modules.erp.entity.ProductVirtualEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>虚拟商品</p>
 */
@Mapper
public interface ProductVirtualDao extends BaseDao<ProductVirtualEntity> {

	/**
	 * <p>与product_classify表联查</p>
	 * @param params 查询参数
	 * @return 列表
	 */
	List<ProductVirtualDTO> queryListDTO(Map<String, Object> params);
}
