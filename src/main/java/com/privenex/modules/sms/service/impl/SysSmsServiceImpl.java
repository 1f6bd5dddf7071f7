/*
 * Implements the SMS service by handing storage to the injected mapper; most methods pass straight
 * through. select adds one side effect: a lookup miss increments the error count for that mobile
 * and business type. checkSysSmsEnable is built on select, so each wrong code submitted to it is
 * counted as an error before any status or expiry check runs.
 */
package com.privenex.modules.sms.service.impl;

import com.privenex.common.enums.SysSmsEnum;
import com.privenex.modules.sms.dao.SysSmsDao;
import com.privenex.modules.sms.entity.SysSmsEntity;
import com.privenex.modules.sms.service.SysSmsService;
import com.qiniu.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统短信
 */
@Service("sysSmsService")
public class SysSmsServiceImpl implements SysSmsService {
	@Autowired
	private SysSmsDao sysSmsDao;
	
	@Override
	public SysSmsEntity queryObject(Integer id){
		return sysSmsDao.queryObject(id);
	}
	
	@Override
	public List<SysSmsEntity> queryList(Map<String, Object> map){
		return sysSmsDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return sysSmsDao.queryTotal(map);
	}
	
	@Override
	public void save(SysSmsEntity sysSms){
		sysSmsDao.save(sysSms);
	}
	
	@Override
	public void update(SysSmsEntity sysSms){
		sysSmsDao.update(sysSms);
	}
	
	@Override
	public void delete(Integer id){
		sysSmsDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		sysSmsDao.deleteBatch(ids);
	}

    @Override
    public SysSmsEntity select(String mobile, String biz, String code) {
        SysSmsEntity sysSms = sysSmsDao.select(mobile, biz, code);
        // A miss means the code did not match. The failure is recorded against the mobile and
        // business pair, not against a particular record.
        if (sysSms == null) {
            //输错一次，错误五次的验证码作废
            sysSmsDao.updateErrorCount(mobile, biz);
        }
        return sysSms;
    }

    /**
     * 根据手机号码作废系统短信
     */
    @Override
    public void updateSysSmsEntityByTarget(String target) {
        sysSmsDao.updateSysSmsEntityByTarget(target);
    }

    @Override
    public int queryRecentTotal(String target) {
        return sysSmsDao.queryRecentTotal(target);
    }

    /**
     * 验证验证码是否有效
     */
    @Override
    public boolean checkSysSmsEnable(String mobile, String biz, String smsCode) {
        // Blank input is rejected before any query, so it never increments the error count.
        if (StringUtils.isNullOrEmpty(mobile) ||
                StringUtils.isNullOrEmpty(biz) || StringUtils.isNullOrEmpty(smsCode)) {
            return false;
        }
        // Goes through select rather than the mapper, so a mismatch here is counted as a failed
        // attempt.
        SysSmsEntity sysSmsEntity = this.select(mobile, biz, smsCode);
        if (sysSmsEntity == null) {
            return false;
        }
        // A code already marked as used is rejected even if it has not yet expired.
        if (SysSmsEnum.Status.IS_USE.getStatus().equals(sysSmsEntity.getStatus())) {
            return false;
        }
        // A code whose end date is earlier than now is rejected. One whose end date equals the
        // current instant still passes, because before is strict.
        if (sysSmsEntity.getEndDate().before(new Date())) {
            return false;
        }
        return true;
    }
}
