/*
 * Persists upload records; save is the only operation.
 */
package com.privenex.modules.oss.service;

import com.privenex.modules.oss.entity.SysOssEntity;

/**
 * 文件上传记录
 */
public interface SysOssService {

	void save(SysOssEntity ossEntity);
}
