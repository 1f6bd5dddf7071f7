/*
 * Serves the REST endpoints under data/dictionary for paging, reading, saving, updating and
 * deleting basic data records, delegating each to DataDictionaryApproveService and wrapping
 * results in R. The paged list pairs a row query with a count query over one Query object to build
 * PageUtils. Here the duplicate check guards update, not save, and the info endpoint carries no
 * permission annotation.
 */
package com.privenex.modules.approve.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.DataDictionaryApproveEntity;
import com.privenex.modules.approve.service.DataDictionaryApproveService;

import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 基础数据
 *
 */

@RestController
@RequestMapping("data/dictionary")
public class DataDictionaryApproveController {

    /**
     * Spring injects the service that every handler delegates to.
     */
    @Autowired
    private DataDictionaryApproveService dataDictionaryApproveService;

    /**
     * 列表
     *
     * @param params
     * @return
     */
    @GetMapping("list")
    @RequiresPermissions("dictionary:list")
    public R list(@RequestParam Map<String, Object> params) {
        // Building one Query and passing it to both the list and the total calls keeps the page
        // rows and the count under the same filters.
        Query query = new Query(params);

        List<DataDictionaryApproveEntity> list = dataDictionaryApproveService.queryList(query);
        int total = dataDictionaryApproveService.queryTotal(query);

        PageUtils pageUtil = new PageUtils(list, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }

    /**
     * 信息
     * @param id
     * @return
     */
    @GetMapping("info/{id}")
    public R info(@PathVariable("id") Long id) {
        // The looked-up entity is returned under the dataDictionary key as given by the service;
        // no permission annotation guards this endpoint.
        DataDictionaryApproveEntity dataDictionary = dataDictionaryApproveService.query(id);

        return R.ok().put("dataDictionary", dataDictionary);
    }

    /**
     * 保存
     *
     * @param entity
     * @return
     */
    @PostMapping("save")
    @RequiresPermissions("dictionary:save")
    public R save(@RequestBody DataDictionaryApproveEntity entity) {
        // Save stores the entity without the repeat check that update performs.
        dataDictionaryApproveService.save(entity);

        return R.ok();
    }

    /**
     * 修改
     *
     * @param entity
     * @return
     */
    @PostMapping("update")
    @RequiresPermissions("dictionary:update")
    public R update(@RequestBody DataDictionaryApproveEntity entity) {
        // A false result from repeat means the changed record would duplicate an existing one, so
        // the error is returned and update is never called.
        if(!dataDictionaryApproveService.repeat(entity)){
            return R.error("当前信息重复！");
        }
        dataDictionaryApproveService.update(entity);

        return R.ok();
    }

    /**
     * 删除
     *
     * @param ids
     * @return
     */
    @PostMapping("delete")
    @RequiresPermissions("dictionary:delete")
    public R delete(@RequestBody Long[] ids) {
        // The whole id array from the request body is removed in one batch call.
        dataDictionaryApproveService.deleteBatch(ids);

        return R.ok();
    }

}
