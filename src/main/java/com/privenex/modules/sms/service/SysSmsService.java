/*
 * Service contract for system SMS records. It offers plain CRUD and paging, plus code lookup,
 * invalidation by target, a recent-send count, and a validity check that combines lookup, status
 * and expiry.
 */
package com.privenex.modules.sms.service;

import com.privenex.modules.sms.entity.SysSmsEntity;

import java.util.List;
import java.util.Map;

/**
 * 系统短信相关
 */
public interface SysSmsService {

	SysSmsEntity queryObject(Integer id);
	
	List<SysSmsEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(SysSmsEntity sysSms);
	
	void update(SysSmsEntity sysSms);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);

    /**
     * In the implementation shown, a miss also increments the error count for that mobile and
     * business type, so this is not a read without side effects.
     */
    SysSmsEntity select(String mobile, String biz, String code);

    void updateSysSmsEntityByTarget(String target);

    /**
     * 最近一分钟发给该手机号的短信数
     */
    int queryRecentTotal(String target);

    /**
     * 验证验证码是否有效
     */
    boolean checkSysSmsEnable(String mobile, String biz, String smsCode);
}
