/*
 * MyBatis mapper for app version rows; it adds queryAppDownload, and the service returns only the
 * first row of its result.
 */
package com.privenex.modules.appVersion.dao;

import com.privenex.modules.appVersion.entity.AppVersionEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * app介绍
 * 
 */
@Mapper
public interface AppVersionDao extends BaseDao<AppVersionEntity> {

    List<AppVersionEntity> queryAppDownload();
}
