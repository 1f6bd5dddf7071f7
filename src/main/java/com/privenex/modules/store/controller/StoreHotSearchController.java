/*
 * Backs hot-search administration with paged and full listing, detail, create, update and batch
 * delete, all guarded by hotSearch permissions and handed to StoreHotSearchService. Save and
 * update first call repeat, and when it returns false they refuse the write with the REPEAT
 * message from StoreHotSearchEnum. The paged list uses one Query for both the rows and the total.
 */
package com.privenex.modules.store.controller;

import com.privenex.common.enums.StoreHotSearchEnum;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.store.entity.StoreHotSearchEntity;
import com.privenex.modules.store.service.StoreHotSearchService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后台-门店热搜表
 */
@RestController
@RequestMapping("store/hotSearch")
public class StoreHotSearchController {
    @Autowired
    private StoreHotSearchService storeHotSearchService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("hotSearch:list")
    public R list(@RequestParam Map<String, Object> params){
        // Query wraps the request parameters and supplies the page and limit read back for
        // PageUtils.
        Query query = new Query(params);

        List<StoreHotSearchEntity> storeHotSearchEntities = storeHotSearchService.queryList(query);
        // The count uses the same query as the rows, so the total reflects the same filters.
        int total = storeHotSearchService.queryTotal(query);

        PageUtils pageUtil = new PageUtils(storeHotSearchEntities, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }

    /**
     * 列表
     */
    @RequestMapping("/allList")
    @RequiresPermissions("hotSearch:list")
    public R allList(){
        // An empty filter map returns every hot-search record, unpaged, unlike the paged list
        // above.
        List<StoreHotSearchEntity> searchEntities = storeHotSearchService.queryList(new HashMap<>());
        return R.ok().put("list", searchEntities);
    }

    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("hotSearch:info")
    public R info(@PathVariable("id") Long id){
        StoreHotSearchEntity storeHotSearch = storeHotSearchService.queryObject(id);

        return R.ok().put("storeHotSearch", storeHotSearch);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("hotSearch:save")
    public R save(@RequestBody StoreHotSearchEntity hotSearchEntity){
        // repeat returning true lets the write go ahead; false returns an error result and nothing
        // is saved.
        if (!storeHotSearchService.repeat(hotSearchEntity)) {
            return R.error(StoreHotSearchEnum.msg.REPEAT.getMsg());
        }
        storeHotSearchService.save(hotSearchEntity);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("hotSearch:update")
    public R update(@RequestBody StoreHotSearchEntity hotSearchEntity){
        // Updates pass the same repeat check before anything is written.
        if (!storeHotSearchService.repeat(hotSearchEntity)) {
            return R.error(StoreHotSearchEnum.msg.REPEAT.getMsg());
        }
        storeHotSearchService.update(hotSearchEntity);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("hotSearch:delete")
    public R delete(@RequestBody Long[] ids){
        // The ids arrive as a JSON array in the request body and are deleted in one service call.
        storeHotSearchService.deleteBatch(ids);

        return R.ok();
    }
}
