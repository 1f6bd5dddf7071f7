/*
 * Manages approval configs, each tying a category to a department, together with the approvers
 * assigned to it. List results gain a comma-joined "links" string of approver usernames, and a
 * single lookup returns a map holding the config's fields plus its approver user ids. save and
 * update write the config row, then saveOrUpdate brings the approver rows in line with the
 * config's comma-separated userList. Both get methods first resolve an approval code to its
 * category through DataApproveConfigService, failing when the code is unknown, and then return the
 * first matching config or null.
 */
package com.privenex.modules.approve.service.impl;

import com.privenex.common.exception.RRException;
import com.privenex.modules.approve.dao.ApproveConfigDao;
import com.privenex.modules.approve.dao.ApproveConfigUserDao;
import com.privenex.modules.approve.entity.ApproveConfigEntity;
import com.privenex.modules.approve.entity.ApproveConfigUserEntity;
import com.privenex.modules.approve.entity.DataApproveConfigEntity;
import com.privenex.modules.approve.service.ApproveConfigService;
import com.privenex.modules.approve.service.ApproveConfigUserService;
import com.privenex.modules.approve.service.DataApproveConfigService;
import com.privenex.modules.sys.entity.SysDeptEntity;
import com.privenex.modules.sys.service.SysDeptService;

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
 * 说明: 审批配置信息
 * <p>
 */
@Service
public class ApproveConfigImpl implements ApproveConfigService {

    @Autowired
    private ApproveConfigDao approveConfigDao;
    /**
     * Used directly for listing and deleting approver rows; new approver rows are written through
     * approveConfigUserService instead.
     */
    @Autowired
    private ApproveConfigUserDao approveConfigUserDao;
    @Autowired
    private ApproveConfigUserService approveConfigUserService;
    @Autowired
    private SysDeptService sysDeptService;
    /**
     * Resolves an approval code (configCode) to its category in both get methods.
     */
    @Autowired
    private DataApproveConfigService dataApproveConfigService;

    /**
     * 多条件查询, 附带每条配置的审批人员名称(links)
     *
     * @param params deptId(部门id)。dataApproveConfigId(审批类别id)
     * @return
     */
    @Override
    public List<Map> queryList(Map<String, Object> params) {
        List<Map> mapList = approveConfigDao.approveConfigList(params);
        Map<String, Object> data = new HashMap<>();
        data.put("deptId", params.get("deptId"));
        // Approver rows are fetched once, filtered by department only, and then matched to each
        // config in memory by approve_config_id, so one query serves the whole list.
        List<Map> configUserList = approveConfigUserDao.approveConfigUserList(data);
        mapList.forEach(e -> {
            Long approveConfigId = (Long) e.get("id");
            // A row without an id gets no links entry.
            if (null == approveConfigId) {
                return;
            }
            StringBuilder links = new StringBuilder();
            configUserList.forEach(p -> {
                if (approveConfigId.equals(p.get("approve_config_id"))) {
                    links.append(p.get("username")).append(",");
                }
            });
            // The trailing comma is cut off, and a config with no approvers gets no links key at
            // all. E.g. users a and b build "a,b," which becomes "a,b".
            if (!"".equals(links.toString())) {
                e.put("links", links.subSequence(0, links.length() - 1));
            }
        });
        return mapList;
    }

    /**
     * 查询总数
     *
     * @param params
     * @return
     */
    @Override
    public int queryTotal(Map<String, Object> params) {
        return approveConfigDao.queryTotal(params);
    }

    /**
     * 通过id查询
     *
     * @param id
     * @return
     */
    @Override
    public Map query(Long id) {
        // The id must exist: the fields of the loaded entity are read without a null check.
        ApproveConfigEntity approveConfigEntity = approveConfigDao.queryObject(id);
        Map<String, Object> data = new HashMap<>();
        // The filter map is reused as the result, so approveConfigId also stays in the returned
        // map next to id.
        data.put("approveConfigId", approveConfigEntity.getId());
        List<Map> approveConfigUserEntityList = approveConfigUserDao.approveConfigUserList(data);
        // userList holds approver user ids, not names, one per approver row.
        data.put("userList", approveConfigUserEntityList.stream().map(e -> e.get("user")).collect(Collectors.toList()));
        data.put("deptId", approveConfigEntity.getDeptId());
        data.put("id", approveConfigEntity.getId());
        data.put("dataApproveConfigId", approveConfigEntity.getDataApproveConfigId());
        data.put("level", approveConfigEntity.getLevel());
        return data;
    }

    /**
     * 保存数据操作
     *
     * @param approveConfig
     */
    @Override
    @Transactional
    public void save(ApproveConfigEntity approveConfig) {
        // saveOrUpdate then keys the approver rows by approveConfig.getId(), read after this save,
        // and both steps share one transaction.
        approveConfigDao.save(approveConfig);
        saveOrUpdate(approveConfig);
    }

    /**
     * 更新数据操作
     *
     * @param approveConfig
     */
    @Override
    @Transactional
    public void update(ApproveConfigEntity approveConfig) {
        approveConfigDao.update(approveConfig);
        saveOrUpdate(approveConfig);
    }

    /**
     * 批量删除操作
     *
     * @param ids
     */
    @Override
    public void deleteBatch(Long[] ids) {
        // Only the config rows are deleted through the DAO; this method touches no approver rows
        // itself.
        approveConfigDao.deleteBatch(ids);
    }

    /**
     * 审批配置用户保存
     */
    @Transactional
    public void saveOrUpdate(ApproveConfigEntity approveConfigEntity) {
        Long approveConfigId = approveConfigEntity.getId();
        String userList = approveConfigEntity.getUserList();
        // A null userList leaves the approvers as they are; any other value, even one naming the
        // same users, is diffed against the stored rows.
        if (userList == null) {
            return;
        }
        // Parsed into a set, so a repeated id counts once. An empty string or a non-numeric entry
        // makes Long.valueOf throw NumberFormatException, which rolls back the surrounding save or
        // update.
        Set<Long> userIds = new HashSet<>();
        String[] strings = userList.split(",");
        for (int i = 0; i < strings.length; i++) {
            userIds.add(Long.valueOf(strings[i]));
        }

        Map<String, Object> args = new HashMap<>();
        args.put("approveConfigId", approveConfigId);
        // Current approvers of this config, as rows carrying a user key.
        List<Map> configUserEntityList = approveConfigUserService.queryList(args);

        //需要删除的审批人员
        Set<Long> userRemove = configUserEntityList.stream().map(e -> (Long) e.get("user")).collect(Collectors.toSet());
        // Current approvers minus requested ones are removed. With current {3,4} and requested
        // {4,5}, 3 is removed and 5 is added: by user, within this config only.
        userRemove.removeAll(userIds);
        // The delete runs only when something is to be removed; args then holds both
        // approveConfigId and users.
        if (userRemove.size() > 0) {
            args.put("users", userRemove);
            approveConfigUserDao.delete(args);
        }
        //需要新增的审批人员
        Set<Long> userOld = configUserEntityList.stream().map(e -> (Long) e.get("user")).collect(Collectors.toSet());
        userIds.removeAll(userOld);
        for (Long userId : userIds) {
            ApproveConfigUserEntity approveConfigUserEntity = new ApproveConfigUserEntity();
            approveConfigUserEntity.setApproveConfigId(approveConfigEntity.getId());
            // Every approver added here gets level 1, whatever the levels of the existing
            // approvers.
            approveConfigUserEntity.setLevel(1);
            approveConfigUserEntity.setUser(userId);
            approveConfigUserService.save(approveConfigUserEntity);
        }
    }

    /**
     * 检查部门审批类别是否重复
     *
     * @param approveConfig
     * @return
     */
    @Override
    public boolean repeat(ApproveConfigEntity approveConfig) {
        Map<String, Object> params = new HashMap<>();
        params.put("dataApproveConfigId", approveConfig.getDataApproveConfigId());
        params.put("deptId", approveConfig.getDeptId());
        // True when no config exists yet for this department and category (no department for a
        // system-level one), so true means the entry is not a duplicate.
        return approveConfigDao.queryList(params).size() == 0;
    }

    /**
     * 获取审批配置
     *
     * @param approveCode 审批编码
     * @param deptId
     * @return
     */
    @Override
    public ApproveConfigEntity get(String approveCode, Long deptId) {
        // The config is looked up for the department that getHighestDept returns for deptId, not
        // for deptId itself.
        SysDeptEntity sysDeptEntity = sysDeptService.getHighestDept(deptId);
        Map<String, Object> map = new HashMap<>();
        map.put("configCode", approveCode);
        List<DataApproveConfigEntity> dataApproveConfigEntities = dataApproveConfigService.queryList(map);
        if (dataApproveConfigEntities.size() == 0) {
            // An unknown code fails with RRException, while a known code without a config returns
            // null below.
            throw new RRException(approveCode + ":审批类型为空!");
        }
        map.clear();
        // Only the first category matching the code is used, and only the first matching config is
        // returned.
        map.put("dataApproveConfigId", dataApproveConfigEntities.get(0).getId());
        map.put("deptId", sysDeptEntity.getDeptId());
        List<ApproveConfigEntity> approveConfigEntities = approveConfigDao.queryList(map);

        if (approveConfigEntities.size() == 0) {
            return null;
        }
        return approveConfigEntities.get(0);
    }

    /**
     * 获取系统级审批配置
     *
     * @param approveCode
     * @return
     */
    @Override
    public ApproveConfigEntity get(String approveCode) {

        Map<String, Object> map = new HashMap<>();
        map.put("configCode", approveCode);
        List<DataApproveConfigEntity> dataApproveConfigEntities = dataApproveConfigService.queryList(map);
        if (dataApproveConfigEntities.size() == 0) {
            throw new RRException(approveCode + ":审批类型为空!");
        }
        map.clear();
        map.put("dataApproveConfigId", dataApproveConfigEntities.get(0).getId());
        // The system-level case of the same lookup: deptId is put as null in place of a
        // department.
        map.put("deptId", null);
        List<ApproveConfigEntity> approveConfigEntities = approveConfigDao.queryList(map);

        if (approveConfigEntities.size() == 0) {
            return null;
        }
        return approveConfigEntities.get(0);
    }
}
