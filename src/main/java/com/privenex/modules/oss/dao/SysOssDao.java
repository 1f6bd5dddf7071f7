package com.privenex.modules.oss.dao;

import com.privenex.modules.oss.entity.SysOssEntity;
import com.privenex.modules.sys.dao.BaseDao;
import org.apache.ibatis.annotations.Mapper;

/**
 * 文件上传记录
 */
@Mapper
public interface SysOssDao extends BaseDao<SysOssEntity> {

}
