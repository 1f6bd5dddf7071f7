/*
 * MyBatis mapper for AgreementEntity rows, adding a lookup of agreements by code to the operations
 * inherited from BaseDao.
 */
package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.AgreementEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AgreementDao extends BaseDao<AgreementEntity> {

    /**
     * <p>根据商品区域编号查合同</p>
     * @param code 商品区域编号
     */
    List<AgreementEntity> queryByCode(String code);
}
