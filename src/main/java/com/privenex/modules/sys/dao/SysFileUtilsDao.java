/*
 * MyBatis mapper behind SysFileUtilsController, typed on CSVEntity. The platform-sales list and
 * total take the same parameter map, so one map can drive both the rows and the count.
 */
package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.CSVEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SysFileUtilsDao extends BaseDao<CSVEntity> {
     List<CSVEntity> findDrawCashByIds(String ids);

     List<CSVEntity> findPlatformSalesCSV(Map<String, Object> params);
     int findPlatformSalesTotal(Map<String, Object> params);

     List<Map<String, Object>> findMoneyList(@Param("beginTime")String startDateStr,
                                             @Param("endTime")String endDateStr,
                                             @Param("storeId")String storeId);
     /**
      * 平台销量:支付方式列表
      */
     List<CSVEntity> findPlatformSalesPayment(Map<String, Object> params);
}
