package com.privenex.modules.approve.service;

import com.privenex.modules.approve.entity.DataDictionaryApproveEntity;

import java.util.List;
import java.util.Map;

/**
 * Service for dictionary approval entries, with the same query, save, update and delete calls as
 * the other approval services.
 */
public interface DataDictionaryApproveService {
    /**
     * Filter query. The same params shape is used by queryTotal.
     */
    List<DataDictionaryApproveEntity> queryList(Map<String, Object> params);

    /**
     * 保存字典审批
     *
     * @param dict
     */
    void save(DataDictionaryApproveEntity dict);

    /**
     * Update counterpart of save.
     */
    void update(DataDictionaryApproveEntity dict);

    /**
     * 删除
     *
     * @param id
     */
    void delete(Long id);

    /**
     * 批量删除
     *
     * @param ids
     */
    void deleteBatch(Long[] ids);

    /**
     * 查询总数
     *
     * @param params
     * @return
     */
    int queryTotal(Map<String, Object> params);

    /**
     * Single entry by id.
     */
    DataDictionaryApproveEntity query(Long id);

    /**
     * 检查重复
     *
     * @param param
     * @return
     */
    boolean repeat(DataDictionaryApproveEntity param);
}
