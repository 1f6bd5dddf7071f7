/*
 * Serves the REST endpoints under data/approve/config that list, read, create, update and delete
 * approval configuration entries, each behind its own Shiro permission string. Every handler hands
 * its work to DataApproveConfigService and wraps the result in an R response. The paged list runs
 * a row query and a count query with the same Query object, then combines them into PageUtils.
 * Save first asks the service's repeat check and stops with an error when it fails; update makes
 * no such check.
 */
package com.privenex.modules.approve.controller;

import com.privenex.common.utils.Constant;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.DataApproveConfigEntity;
import com.privenex.modules.approve.service.DataApproveConfigService;

import java.util.HashMap;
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
 * 信息配置
 *
 */
@RestController
@RequestMapping("data/approve/config")
public class DataApproveConfigController {
    /**
     * Spring injects this service, and it is the only collaborator: no handler reaches the
     * database directly.
     */
    @Autowired
    private DataApproveConfigService dataApproveConfigService;

    /**
     * 列表
     */
    @GetMapping("list")
    @RequiresPermissions("data:approve:config:list")
    public R list(@RequestParam Map<String, Object> params) {
        // The same Query instance goes to both queryList and queryTotal, so the page rows and the
        // total count are computed under identical filters.
        Query query = new Query(params);
        List<DataApproveConfigEntity> list = dataApproveConfigService.queryList(query);
        int total = dataApproveConfigService.queryTotal(query);
        // Limit and page are read back from the Query rather than the raw params, so PageUtils
        // reports the values the query itself holds.
        PageUtils pageUtils = new PageUtils(list, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtils);
    }

    /**
     * 列表
     */
    @GetMapping("allList")
    @RequiresPermissions("data:approve:config:list")
    public R allList() {
        // An empty map supplies no filter and no paging keys, unlike the Query built in list.
        Map<String, Object> map = new HashMap<>();
        List<DataApproveConfigEntity> list = dataApproveConfigService.queryList(map);
        return R.ok().put("dataApproveConfigList", list);
    }



    /**
     * 列表
     */
    @GetMapping("except/list")
    @RequiresPermissions("data:approve:except:list")
    public R exceptSelfList() {
        Map<String,Object> map=new HashMap<>();
        // Only entries whose type equals the CommonStatus.FALSE status value are returned; this
        // endpoint is guarded by the separate data:approve:except:list permission.
        map.put("type", Constant.CommonStatus.FALSE.getStatus());
        List<DataApproveConfigEntity> list = dataApproveConfigService.queryList(map);
        return R.ok().put("dataApproveConfigList", list);
    }

    /**
     * 信息
     */
    @GetMapping("info/{id}")
    @RequiresPermissions("data:approve:config:info")
    public R info(@PathVariable("id") Long id) {
        return R.ok().put("dataApproveConfig", dataApproveConfigService.query(id));
    }

    /**
     * 保存
     */
    @PostMapping("save")
    @RequiresPermissions("data:approve:config:save")
    public R save(@RequestBody DataApproveConfigEntity entity) {
        // repeat reports true when the entity may be stored, so false means a duplicate, and the
        // handler returns the error before anything is saved.
        if (!dataApproveConfigService.repeat(entity)) {
            return R.error("当前信息重复！");
        }
        dataApproveConfigService.save(entity);

        return R.ok();
    }

    /**
     * 修改
     */
    @PostMapping("update")
    @RequiresPermissions("data:approve:config:update")
    public R update(@RequestBody DataApproveConfigEntity entity) {
        // No repeat check runs here, so an update is passed to the service even when it would
        // duplicate another entry.
        dataApproveConfigService.update(entity);

        return R.ok();
    }

    /**
     * 删除
     */
    @PostMapping("delete")
    @RequiresPermissions("data:approve:config:delete")
    public R delete(@RequestBody Long[] ids) {

        // The ids arrive as a JSON array in the request body and are removed in one batch call.
        dataApproveConfigService.deleteBatch(ids);

        return R.ok();
    }

}
