/*
 * Handles approval requests and their multi-level review. save opens a request in the WAIT state,
 * either directly or through insertWithApproveConfig. audit checks the caller against the approver
 * rows of the request's config and against the existing records, updates the request's status and
 * end flag, and appends one record. Levels are worked from lowest to highest, and a level counts
 * as done once any approver at it has a record. waitApproveList derives from the same rows and
 * records which requests are pending for a user or already reviewed by them, and queryInfo joins a
 * request with its records.
 */
package com.privenex.modules.approve.service.impl;

import com.privenex.common.utils.Constant;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.dao.ApproveConfigDao;
import com.privenex.modules.approve.dao.ApproveConfigUserDao;
import com.privenex.modules.approve.dao.ApproveDao;
import com.privenex.modules.approve.dao.ApproveRecordDao;
import com.privenex.modules.approve.entity.ApproveConfigEntity;
import com.privenex.modules.approve.entity.ApproveConfigUserEntity;
import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.entity.ApproveRecordEntity;
import com.privenex.modules.approve.service.ApproveService;
import com.privenex.modules.approve.vo.ApproveDTO;
import com.privenex.modules.approve.vo.ApproveInfoVO;
import com.privenex.modules.approve.vo.ApproveRecordInfoVO;
import com.privenex.modules.sys.entity.SysUserEntity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 说明: 审批信息
 * <p>
 */
@Service
public class ApproveImpl implements ApproveService {

    @Autowired
    private ApproveDao approveDao;
    @Autowired
    private ApproveConfigDao approveConfigDao;
    @Autowired
    private ApproveRecordDao approveRecordDao;
    @Autowired
    private ApproveConfigUserDao approveConfigUserDao;

    /**
     * 申请信息查询
     *
     * @param params
     * @return
     */
    @Override
    public List<Map> queryList(Map<String, Object> params) {
        return approveDao.approveList(params);
    }

    /**
     * 查询总数
     *
     * @param params
     * @return
     */
    @Override
    public int queryTotal(Map<String, Object> params) {
        return approveDao.queryTotal(params);
    }

    /**
     * 通过id查询
     *
     * @param id
     * @return
     */
    @Override
    public ApproveEntity queryApprove(Long id) {
        return approveDao.queryObject(id);
    }

    /**
     * 保存数据操作
     *
     * @param approve
     */
    @Override
    @Transactional
    public void save(ApproveEntity approve) {
        // Status and both timestamps are always overwritten here, so a request saved this way
        // always starts in WAIT.
        approve.setStatus(Constant.ApproveStatus.WAIT.getStatus());
        approve.setCreateTime(new Timestamp(System.currentTimeMillis()));
        approve.setUpdateTime(new Timestamp(System.currentTimeMillis()));
        approveDao.save(approve);
    }

    /**
     * 更新数据操作
     *
     * @param approve
     */
    @Override
    public void update(ApproveEntity approve) {
        approveDao.update(approve);
    }

    /**
     * 批量删除操作
     *
     * @param ids
     */
    @Override
    @Transactional
    public void deleteBatch(Long[] ids) {
        approveDao.deleteBatch(ids);
    }

    /**
     * 删除数据操作
     *
     * @param id
     */
    @Override
    public void delete(Long id) {
        approveDao.delete(id);
    }

    /**
     * 审核
     *
     * @param id     审批的id
     * @param status 审核状态
     * @param user   审核人员信息
     * @param record 审核信息
     * @return
     */
    @Override
    @Transactional
    public synchronized R audit(Long id, Integer status, SysUserEntity user, String record) {
        // synchronized serialises audits within this bean instance only; the row lock of queryObject
        // (for update) holds later audits of this approval until this transaction commits.
        ApproveEntity approveEntity = approveDao.queryObject(id);
        Map<String, Object> param = new HashMap<>();
        // A finished request is rejected before anything else is read or written.
        if (Constant.ApproveStatus.IS_END.getStatus() == approveEntity.getIsEnd()) {
            return R.error("当前审批已结束！");
        }
        param.put("approveConfigId", approveEntity.getApproveConfigId());
        List<ApproveConfigUserEntity> configUserEntities = approveConfigUserDao.queryList(param);
        // The caller must appear among the approver rows of the request's config, at any level.
        if (configUserEntities.stream().noneMatch(e -> e.getUser().equals(user.getUserId()))) {
            return R.error("你还不是审核人,无法进行审核");
        }

        param.clear();
        param.put("approveId", approveEntity.getId());
        List<ApproveRecordEntity> approveRecordEntities = approveRecordDao.queryList(param);
        // Levels already worked, found by matching each record's user to an approver row. E.g. a
        // record by a level-1 approver puts 1 in the set, which then blocks every other level-1
        // approver below.
        Set<Integer> levelRecord = new HashSet<>();

        if (approveRecordEntities.size() > 0) {
            // One record per user per request: a second audit by the same user is refused,
            // whatever status it carries.
            if (approveRecordEntities.stream().anyMatch(e -> e.getUserId().equals(user.getUserId()))) {
                return R.error("审核信息重复提交！");
            }
            for (ApproveConfigUserEntity entity : configUserEntities) {
                for (ApproveRecordEntity approveRecordEntity : approveRecordEntities) {
                    if (entity.getUser().equals(approveRecordEntity.getUserId())) {
                        levelRecord.add(entity.getLevel());
                    }
                }
            }
            //审核人(去重后的列表)存在当前的等级 , 说明该条记录已经结束.

            for (ApproveConfigUserEntity userEntity : configUserEntities) {
                if (!userEntity.getUser().equals(user.getUserId())) {
                    continue;
                }
                // A user listed at several levels is refused if any of those levels is done.
                if (levelRecord.contains(userEntity.getLevel())) {
                    return R.error("这条记录已经被审核过了！");
                }
            }
        }
        // An accepted refusal ends the request at once, at any level.
        if (status == Constant.ApproveStatus.REFUSE.getStatus()) {
            approveEntity.setStatus(status);
            approveEntity.setUpdateTime(new Timestamp(System.currentTimeMillis()));
            approveEntity.setIsEnd(Constant.ApproveStatus.IS_END.getStatus());
            approveDao.update(approveEntity);
        } else if (status == Constant.ApproveStatus.AGREE.getStatus()) {

            // Distinct configured levels; approvers at 1, 1 and 2 give {1, 2}.
            Set<Integer> levelConfig = configUserEntities.stream().map(ApproveConfigUserEntity::getLevel).collect(Collectors.toSet());
            // Levels agree in order: only an approver at the lowest level without a record may agree.
            Integer next = levelConfig.stream().filter(e -> !levelRecord.contains(e)).min(Integer::compareTo).orElse(-1);
            // E.g. levels {1,2,3} with records at level 1 give next 2, so only a level-2 approver
            // may agree now.
            if (configUserEntities.stream().noneMatch(e -> e.getUser().equals(user.getUserId()) && next.equals(e.getLevel()))) {
                return R.error("请等待上一级审核完成！");
            }

            // Once records exist, only an approver at the highest level ends the approval as
            // agreed, after every lower level has agreed. With levels {1,2,3}, agreement at level 2
            // leaves the approval unchanged and agreement at level 3 ends it. The record is still
            // saved in both cases.
            if (approveRecordEntities.size() != 0) {
                Integer max = levelConfig.stream().max(Integer::compareTo).orElse(-1);
                for (ApproveConfigUserEntity userEntity : configUserEntities) {
                    if (userEntity.getUser().equals(user.getUserId())) {
                        if (!max.equals(userEntity.getLevel())) {
                            continue;
                        }
                        approveEntity.setStatus(status);
                        approveEntity.setUpdateTime(new Timestamp(System.currentTimeMillis()));
                        approveEntity.setIsEnd(Constant.ApproveStatus.IS_END.getStatus());
                        approveDao.update(approveEntity);
                        break;
                    }
                }
            } else {
                // With no records yet this is the first agreement: a single level ends the request
                // as agreed, while more levels move it to UNDERWAY without ending it. E.g. with
                // levels {1,2}, level 1 agreeing makes it UNDERWAY and level 2 agreeing later ends
                // it in the branch above.
                if (levelConfig.size() == 1) {
                    approveEntity.setStatus(status);
                    approveEntity.setUpdateTime(new Timestamp(System.currentTimeMillis()));
                    approveEntity.setIsEnd(Constant.ApproveStatus.IS_END.getStatus());
                    approveDao.update(approveEntity);
                } else if (levelConfig.size() > 1) {
                    approveEntity.setStatus(Constant.ApproveStatus.UNDERWAY.getStatus());
                    approveEntity.setUpdateTime(new Timestamp(System.currentTimeMillis()));
                    approveDao.update(approveEntity);
                }
            }
        } else {
            // Any status other than REFUSE or AGREE returns an error before a record is written.
            return R.error("参数错误!");
        }
        // Every accepted refusal or agreement leaves one record, even when the request itself did
        // not change; these records drive the level checks of later audits and of waitApproveList.
        ApproveRecordEntity approveRecordEntity = new ApproveRecordEntity();
        approveRecordEntity.setApproveId(approveEntity.getId());
        approveRecordEntity.setRecord(record);
        approveRecordEntity.setStatus(status);
        approveRecordEntity.setUserId(user.getUserId());
        approveRecordEntity.setCreateTime(new Timestamp(System.currentTimeMillis()));
        approveRecordDao.save(approveRecordEntity);
        return R.ok();
    }

    /**
     * 查询待审批列表 / 查询已审批列表
     *
     * @param params type 0:待审批, 1:已审批
     * @return
     */
    @Override
    public List<Map> waitApproveList(Map<String, Object> params) {
        // configUserId names the user whose list is built; type is read as a string, and a null
        // type is handled like "0".
        Long userId = (Long) params.get("configUserId");
        String type = (String) params.get("type");

        // offset and limit are set to null in the caller's own map before both queries and stay
        // null there afterwards; the results are then filtered in memory below.
        params.put("offset", null);
        params.put("limit", null);
        List<Map> allApprove = approveDao.approveList(params);
        List<ApproveDTO> approveDTOList = approveDao.approveListByConfigUser(params);
        if (null == type || "0".equals(type)) {
            List<Long> ids = new ArrayList<>();
            // Every approver row of every config is loaded: ownConfigUsers are the caller's own
            // rows, and the full list is searched later for the level of whoever recorded last.
            List<ApproveConfigUserEntity> list = approveConfigUserDao.queryList(new HashMap<>());
            List<ApproveConfigUserEntity> ownConfigUsers = list.stream().filter(e -> e.getUser().equals(userId)).collect(Collectors.toList());
            //审批数据库中的记录
            for (ApproveDTO dto : approveDTOList) {
                //已结束的申请跳过
                if (dto.getApproveStatus() > Constant.ApproveStatus.UNDERWAY.getStatus()) {
                    continue;
                }

                for (ApproveConfigUserEntity approveConfigUserEntity : ownConfigUsers) {
                    //匹配用户自己的审批类型
                    if (!approveConfigUserEntity.getApproveConfigId().equals(dto.getApproveConfigId())) {
                        continue;
                    }
                    //如果该审核结果暂无审核记录 且该审核人员是最低级别, 则为该人员的待审核
                    if (dto.getApproveRecordEntities().isEmpty() && approveConfigUserEntity.getLevel() == 1) {
                        ids.add(dto.getApproveId());
                        continue;
                    }
                    //审核记录中最近的一个
                    if (dto.getApproveRecordEntities().isEmpty()) {
                        continue;
                    }
                    // The latest record by createTime decides. E.g. when the latest record came
                    // from a level-2 approver, the request is pending only for the caller's
                    // level-3 rows.
                    ApproveRecordEntity approveRecordEntity = dto.getApproveRecordEntities().stream().max(Comparator.comparing(ApproveRecordEntity::getCreateTime)).orElse(null);
                    if (approveRecordEntity == null) {
                        continue;
                    }
                    //审核记录最近的这个人的角色, 匹配 审核权限列表中角色是否相邻
                    List<ApproveConfigUserEntity> configUserEntityList = list.stream().filter(e -> e.getApproveConfigId().equals(dto.getApproveConfigId()) && e.getUser().equals(approveRecordEntity.getUserId())).collect(Collectors.toList());
                    // Pending only when the caller's level is exactly one above the last
                    // recorder's level in this config; if the last recorder has no row in this
                    // config, the request is skipped.
                    if (configUserEntityList.size() == 0 || (approveConfigUserEntity.getLevel() - configUserEntityList.get(0).getLevel()) != 1) {
                        continue;
                    }
                    ids.add(dto.getApproveId());
                }
            }
            // ids can hold one id twice when the caller has several rows in one config; filtering
            // allApprove by membership keeps each request once and in the order approveList
            // returned it.
            return allApprove.stream().filter(e -> ids.indexOf(e.get("id")) != -1).collect(Collectors.toList());
        } else if ("1".equals(type)) {
            List<Long> ids = new ArrayList<>();
            for (ApproveDTO dto : approveDTOList) {
                if (dto.getApproveRecordEntities().isEmpty()) {
                    continue;
                }
                // Any record by the user counts, whether it agreed or refused, and ended requests
                // are included.
                dto.getApproveRecordEntities().stream().filter(e -> e.getUserId().equals(userId)).forEach(e -> {
                    ids.add(e.getApproveId());
                });
            }
            return allApprove.stream().filter(e -> ids.indexOf(e.get("id")) != -1).collect(Collectors.toList());
        }
        // A type other than null, "0" or "1" yields null rather than an empty list.
        return null;
    }

    /**
     * 查询申请记录详细
     *
     * @param id
     * @return
     */
    @Override
    public ApproveInfoVO queryInfo(Long id) {
        ApproveInfoVO approveInfoVO = approveDao.queryInfo(id);
        //审批记录列表
        List<ApproveRecordInfoVO> recordList = approveRecordDao.queryListByApproveId(id);
        // Every record is tagged with the request's config name from the info row; the id must
        // exist, as approveInfoVO is used without a null check.
        recordList.forEach(e -> e.setConfigName(approveInfoVO.getConfigName()));
        approveInfoVO.setRecordList(recordList);
        return approveInfoVO;
    }

    /**
     * 保存数据
     *
     * @param approveConfigEntity
     * @param acceptor            用户id
     * @return
     */
    @Override
    public ApproveEntity insertWithApproveConfig(ApproveConfigEntity approveConfigEntity, Long acceptor) {
        ApproveEntity approveEntity = new ApproveEntity();
        approveEntity.setApproveConfigId(approveConfigEntity.getId());
        approveEntity.setUserId(acceptor);
        // Goes through save, so the new request gets WAIT and fresh timestamps; the same entity is
        // returned with whatever save filled in.
        this.save(approveEntity);
        return approveEntity;
    }


}
