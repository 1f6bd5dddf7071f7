/*
 * Spring service for export data that forwards each query unchanged to SysFileUtilsDao. Several
 * methods return CSVEntity lists, and findMoneyList returns raw column maps. The filter maps and
 * strings go to the DAO without parsing or validation.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.modules.sys.dao.SysFileUtilsDao;
import com.privenex.modules.sys.entity.CSVEntity;
import com.privenex.modules.sys.service.SysFileUtilsService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysFileUtilsService")
public class SysFileUtilsServiceImpl implements SysFileUtilsService {

    @Autowired
    private SysFileUtilsDao sysFileUtilsDao;


    @Override
    public List<CSVEntity> findDrawCashByIds(String ids) {
        // The ids arrive as a single string rather than an array, and how they are split and
        // matched is left to the DAO query.
        return sysFileUtilsDao.findDrawCashByIds(ids);
    }

    @Override
    public List<CSVEntity> findPlatformSalesCSV(Map<String, Object> params) {
        return sysFileUtilsDao.findPlatformSalesCSV(params);
    }

    @Override
    public int findPlatformSalesTotal(Map<String, Object> params) {
        return sysFileUtilsDao.findPlatformSalesTotal(params);
    }

    @Override
    public List<Map<String, Object>> findMoneyList(String beginTime, String endTime,String storeId) {
        // All three filters are plain strings passed in order, with no date parsing or null check
        // in this method.
        return sysFileUtilsDao.findMoneyList(beginTime,endTime,storeId);
    }

    @Override
    public List<CSVEntity> findPlatformSalesPayment(Map<String, Object> map) {
        return sysFileUtilsDao.findPlatformSalesPayment(map);
    }

}
