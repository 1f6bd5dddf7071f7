/*
 * Stores message records with a creation time, an expiry time and a status, and uses isEnable to
 * decide whether another record with the same type and indicate may be created. save stamps the
 * fields that isEnable later reads. saveEntity builds a record from its parts and saves it through
 * save, so the same fields are set.
 */
package com.privenex.modules.jMessage.service.impl;

import com.privenex.common.enums.MsgRecordEnum;
import com.privenex.common.exception.RRException;
import com.privenex.modules.jMessage.dao.MsgRecordDao;
import com.privenex.modules.jMessage.entity.MsgRecordEntity;
import com.privenex.modules.jMessage.service.MsgRecordService;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MsgRecordServiceImpl implements MsgRecordService {
    @Autowired
    private MsgRecordDao msgRecordDao;

    @Override
    public List<MsgRecordEntity> queryList(Map<String, Object> map) {
        return msgRecordDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return msgRecordDao.queryTotal(map);
    }

    @Override
    public MsgRecordEntity queryObject(Long id) {
        return msgRecordDao.queryObject(id);
    }

    @Override
    public void save(MsgRecordEntity entity) {
        // A create time set by the caller is kept; only a missing one is set to now.
        if (null == entity.getCreateTime()) {
            entity.setCreateTime(System.currentTimeMillis());
        }
        // Expiry is always derived from the create time, and status is forced to WAIT, which
        // overwrites any values the caller set.
        entity.setOverdueTime(entity.getCreateTime() + MsgRecordEnum.overdueTime);
        entity.setStatus(MsgRecordEnum.Status.WAIT.getCode());
        msgRecordDao.save(entity);
    }

    @Override
    public void update(MsgRecordEntity entity) {
        msgRecordDao.update(entity);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        msgRecordDao.deleteBatch(ids);
    }

    @Override
    public void delete(Long id) {
        msgRecordDao.delete(id);
    }

    @Override
    public boolean isEnable(String type, String indicate) {
        // Both type and indicate must be non-empty; if either is missing, RRException is raised
        // before any query runs.
        if (StringUtils.isEmpty(type)) {
            throw new RRException("参数丢失");
        }
        if (StringUtils.isEmpty(indicate)) {
            throw new RRException("参数丢失");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("indicate", indicate);
        List<MsgRecordEntity> list = msgRecordDao.queryList(map);
        //当列表为空时 认定为不重复
        if (list.isEmpty())
            return true;
        //当列表所有状态都为等待的时候在判断是否过期
        if (list.stream().allMatch(e -> MsgRecordEnum.Status.WAIT.getCode() == e.getStatus())) {
            Long time = System.currentTimeMillis();
            //挑出最大的过期时间
            Optional<MsgRecordEntity> optional = list.stream().max(Comparator.comparing(MsgRecordEntity::getOverdueTime));
            if (optional.isPresent()) {
                MsgRecordEntity max = optional.get();
                // True only once now is strictly past the latest expiry. With WAIT records
                // expiring at 1000 and 2000, a check at 1500 returns false and a check at 2500
                // returns true.
                return time.compareTo(max.getOverdueTime()) > 0;
            } else
                return true;
        }
        // Reached when any matching record is not in WAIT status; such a record blocks a new one
        // whatever its expiry.
        return false;
    }

    @Override
    public Long saveEntity(String data, String type, String indicate) {
        MsgRecordEntity msgRecord = new MsgRecordEntity();
        msgRecord.setMsgData(data);
        msgRecord.setType(type);
        msgRecord.setIndicate(indicate);
        msgRecord.setCreateTime(System.currentTimeMillis());
        // Goes through save so the expiry and WAIT status are set; the returned id is whatever
        // save leaves on the entity.
        this.save(msgRecord);
        return msgRecord.getId();
    }

}
