package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.CSVEntity;

import java.util.List;
import java.util.Map;

/**
 * 工具类
 *
 */
public interface SysFileUtilsService {
    /**
     * Takes the ids as one String rather than an array.
     */
    List<CSVEntity> findDrawCashByIds(String ids);
    List<CSVEntity> findPlatformSalesCSV(Map<String, Object> params);
	int findPlatformSalesTotal(Map<String, Object> params);
	/**
	 * Times and the store id are plain strings and are passed on without parsing.
	 */
	List<Map<String, Object>> findMoneyList(String startTime, String endTime, String storeId);
	List<CSVEntity> findPlatformSalesPayment(Map<String, Object> params);
}
