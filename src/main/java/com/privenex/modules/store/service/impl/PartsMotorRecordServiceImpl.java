/*
 * Records stock-up and stock-down operations on a parts motor, and applies one to stock once the
 * device reports it done. saveEntity builds a record, and save stamps its create time. isEnable
 * refuses a new operation while the latest record for that motor and type is still waiting and not
 * overdue. upDownSuccess marks a waiting record successful, reads the motor's goods, counts and
 * store through PartsMotorService and StoerService, and moves units between the store's repository
 * and the motor through StorehouseService. Both overdue checks measure from the create time set in
 * save.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.common.enums.PartsMotorRecordEnum;
import com.privenex.common.exception.RRException;
import com.privenex.modules.erp.entity.StorehouseEntity;
import com.privenex.modules.erp.service.StorehouseService;
import com.privenex.modules.store.dao.PartsMotorRecordDao;
import com.privenex.modules.store.dto.NumPortAddressByPartsMotorDTO;
import com.privenex.modules.store.entity.PartsMotorRecordEntity;
import com.privenex.modules.store.entity.StoerEntity;
import com.privenex.modules.store.service.PartsMotorRecordService;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.store.service.StoerService;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PartsMotorRecordServiceImpl implements PartsMotorRecordService {
    private static final Logger log = LoggerFactory.getLogger(PartsMotorRecordServiceImpl.class);
    @Autowired
    private PartsMotorRecordDao partsMotorRecordDao;
    @Autowired
    private PartsMotorService partsMotorService;
    @Autowired
    private StoerService stoerService;
    @Autowired
    private StorehouseService storehouseService;

    @Override
    public PartsMotorRecordEntity queryObject(Long id) {
        return partsMotorRecordDao.queryObject(id);
    }

    @Override
    public List<PartsMotorRecordEntity> queryList(Map<String, Object> map) {
        return partsMotorRecordDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return partsMotorRecordDao.queryTotal(map);
    }

    @Override
    public void save(PartsMotorRecordEntity partsMotorRecord) {
        // Overwrites any createTime the caller set with the current milliseconds. upDownSuccess
        // and isEnable measure a record's age from this value.
        partsMotorRecord.setCreateTime(System.currentTimeMillis());
        partsMotorRecordDao.save(partsMotorRecord);
    }

    @Override
    public void update(PartsMotorRecordEntity partsMotorRecord) {
        partsMotorRecord.setUpdateTime(System.currentTimeMillis());
        partsMotorRecordDao.update(partsMotorRecord);
    }

    @Override
    public void delete(Long id) {
        partsMotorRecordDao.delete(id);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        partsMotorRecordDao.deleteBatch(ids);
    }

    /**
     * 保存操作记录
     */
    @Override
    public Long saveEntity(Long partsMotorId, int type, int count, Long userId) {
        return saveEntity(partsMotorId, type, count, userId, null);
    }

    /**
     * 保存操作记录
     */
    @Override
    public Long saveEntity(Long partsMotorId, int type, int count, Long userId, String number) {
        PartsMotorRecordEntity entity = new PartsMotorRecordEntity();
        entity.setMotorId(partsMotorId);
        entity.setType(type);
        entity.setCount(count);
        entity.setCreateUser(userId);
        entity.setOrderNum(number);
        // Going through save rather than the DAO stamps createTime. The id returned is read back
        // from the same entity after the insert.
        save(entity);
        return entity.getId();
    }

    /**
     * 批量添加操作记录
     */
    @Override
    public void adds(List<PartsMotorRecordEntity> recordList) {
        // An empty list returns before the batch insert, and a null list throws here. Unlike save,
        // these records get no createTime from this class.
        if (recordList.isEmpty()) {
            return;
        }

        partsMotorRecordDao.adds(recordList);
    }

    /**
     * 设备上下货成功回调
     */
    @Override
    public void upDownSuccess(long recordId) {
        // A missing record throws RRException. A record not in WAIT, or one older than
        // OVERDUE_TIME, is only logged and left as it is.
        PartsMotorRecordEntity entity = partsMotorRecordDao.queryObject(recordId);
        if (null == entity) {
            throw new RRException("货道操作记录信息错误");
        }

        if (PartsMotorRecordEnum.Status.WAIT.getCode() != entity.getStatus()) {
            log.error(entity.getId() + ":货道操作记录状态错误");
            return;
        }

        long nowTime = System.currentTimeMillis();
        long recordTime = entity.getCreateTime();
        if (nowTime - recordTime > PartsMotorRecordEnum.OVERDUE_TIME) {
            log.error(entity.getId() + ":当前消息已过期");
            return;
        }

        // 修改货道操作记录数据
        entity.setStatus(PartsMotorRecordEnum.Status.SUCCESS.getCode());
        // Status is saved as SUCCESS before the motor and store are read. If either is missing
        // below, the record stays successful with no stock moved.
        partsMotorRecordDao.update(entity);

        NumPortAddressByPartsMotorDTO dto = partsMotorService.findNumPortAddressByPartsMotorId(entity.getMotorId());
        if (null == dto) {
            return;
        }
        // The DTO's store id is narrowed to int for StoerService. The store's repositoryId chooses
        // which warehouse stock moves.
        StoerEntity stoerEntity = stoerService.queryObject(dto.getStoreId().intValue());
        if (null == stoerEntity) {
            return;
        }

        // 同步仓库数据并修改专柜货道的库存表
        if (PartsMotorRecordEnum.Type.UP.getCode() == entity.getType()) { // 上货操作

            // Frozen units count as occupied. Example: capacity 10, surplus 6 and freeze 2 give
            // surplusCount 8 and a room of 2.
            int surplusCount = dto.getSurplus() + dto.getFreeze();
            int capacity = dto.getCapacity();
            if (capacity <= 0) {
                log.error(entity.getId() + ":货道容量错误");
                return;
            }
            // A full motor ends here. A surplusCount above capacity goes on to the negative
            // upCount check.
            if (surplusCount == capacity) {
                log.error(entity.getId() + ":货道容量已满，不需要上货");
                return;
            }
            // The record's count, but no more than the room left in the motor.
            int upCount = Math.min(capacity - surplusCount, entity.getCount());
            // With room 3 and a record count of 5, upCount is 3. If surplusCount exceeds capacity,
            // the room is negative and the method stops before any stock moves.
            if (upCount < 0) {
                log.error(entity.getId() + ":上货数超出货道容量");
                return;
            }

            // 同步仓库数据
            StorehouseEntity ware = new StorehouseEntity();
            ware.setProductId(dto.getGoods());
            ware.setRepositoryId(stoerEntity.getRepositoryId());
            // The warehouse is reduced by upCount, and the same count is then added to the motor's
            // surplus.
            storehouseService.partsMotorStockOut(ware, upCount);
            // 还剩多少
            dto.setSurplus(dto.getSurplus() + upCount);
            partsMotorService.update(dto);
        } else if (PartsMotorRecordEnum.Type.DOWN.getCode() == entity.getType()) { // 下货操作
            // With surplus 0 there is nothing to take down, so the warehouse is not credited.
            if (dto.getSurplus() == 0) {
                log.error(entity.getId() + ":货道已经被重置了");
                return;
            }

            // 同步仓库数据并修改专柜货道的库存表
            StorehouseEntity ware = new StorehouseEntity();
            ware.setProductId(dto.getGoods());
            ware.setRepositoryId(stoerEntity.getRepositoryId());
            // The warehouse is credited with the record's count, not the motor's surplus, and the
            // surplus is then set to 0 either way.
            storehouseService.partsMotorStockIn(ware, entity.getCount());

            // 专柜货道库存更新为0
            dto.setSurplus(0);
            partsMotorService.update(dto);
        } else {
            // Other types move no stock, although the record is already saved as SUCCESS.
            log.error("货道操作记录类型错误");
        }
    }

    /**
     * 当前电机是否可以进行新的操作
     */
    @Override
    public boolean isEnable(Long motorId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("motorId", motorId);
        map.put("type", type);
        // 一天以内
        map.put("beginTime", System.currentTimeMillis() - PartsMotorRecordEnum.ONE_DAY);
        map.put("endTime", System.currentTimeMillis() + PartsMotorRecordEnum.ONE_DAY);
        // The window runs from ONE_DAY before now to ONE_DAY after and covers this motor and type
        // only. With no record in it, the motor is free.
        List<PartsMotorRecordEntity> recordList = partsMotorRecordDao.queryList(map);
        if (recordList.isEmpty()) {
            return true;
        }

        // The list is non-empty here, so get() cannot fail. Only the newest record by createTime
        // decides: a WAIT record younger than OVERDUE_TIME returns false, and anything finished,
        // expired or without a time returns true.
        PartsMotorRecordEntity record = recordList.stream().max(Comparator.comparing(PartsMotorRecordEntity::getCreateTime)).get();
        if (PartsMotorRecordEnum.Status.WAIT.getCode() == record.getStatus()) {
            Long recordTime = record.getCreateTime();
            if (null == recordTime) {
                return true;
            }
            long nowTime = System.currentTimeMillis();
            return nowTime - recordTime > PartsMotorRecordEnum.OVERDUE_TIME;
        }
        return true;
    }

}
