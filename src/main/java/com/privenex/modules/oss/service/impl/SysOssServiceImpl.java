/*
 * Registered as the bean sysOssService. It saves each upload record by passing it straight to the
 * SysOssDao mapper and adds no checks of its own.
 */
package com.privenex.modules.oss.service.impl;

import com.privenex.modules.oss.dao.SysOssDao;
import com.privenex.modules.oss.entity.SysOssEntity;
import com.privenex.modules.oss.service.SysOssService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 文件上传记录
 */
@Service("sysOssService")
public class SysOssServiceImpl implements SysOssService {
	@Autowired
	private SysOssDao sysOssDao;

	@Override
	public void save(SysOssEntity ossEntity) {
		sysOssDao.save(ossEntity);
	}
}
