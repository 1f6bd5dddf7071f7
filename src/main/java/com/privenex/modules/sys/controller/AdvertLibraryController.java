/*
 * REST endpoints under advertlibrary list, page, read, create, update and batch-delete advert
 * library entries. Each one delegates to AdvertLibraryService and answers with an R result. Every
 * endpoint is guarded by a Shiro permission, and allList reuses the list permission. The paged
 * list runs the same Query through queryList and queryTotal, so the page rows and the total count
 * share one set of filters.
 */
package com.privenex.modules.sys.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.sys.entity.AdvertLibraryEntity;
import com.privenex.modules.sys.service.AdvertLibraryService;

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
 * Controller
 */
@RestController
@RequestMapping("advertlibrary")
public class AdvertLibraryController {
    @Autowired
    private AdvertLibraryService advertLibraryService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("advertlibrary:list")
    public R list(@RequestParam Map<String, Object> params) {
        //查询列表数据
        Query query = new Query(params);
        // Query wraps the raw request params and supplies the paging values used for both the row
        // fetch and PageUtils.
        List<AdvertLibraryEntity> advertLibraryList = advertLibraryService.queryList(query);
        // The total is counted with the same Query, so it reflects the filter rather than the page
        // size.
        int total = advertLibraryService.queryTotal(query);
        PageUtils pageUtil = new PageUtils(advertLibraryList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 列表
     */
    @RequestMapping("/allList")
    @RequiresPermissions("advertlibrary:list")
    public R allList() {
        //查询列表数据
        Map<String, Object> map = new HashMap<>();
        // An empty map passes no filter or paging keys, so nothing limits or pages the result
        // here.
        List<AdvertLibraryEntity> advertLibraryEntityList = advertLibraryService.queryList(map);
        return R.ok().put("advertLibraryEntityList", advertLibraryEntityList);
    }


    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("advertlibrary:info")
    public R info(@PathVariable("id") Integer id) {
        AdvertLibraryEntity advertLibrary = advertLibraryService.queryObject(id);

        return R.ok().put("advertLibrary", advertLibrary);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("advertlibrary:save")
    public R save(@RequestBody AdvertLibraryEntity advertLibrary) {
        advertLibraryService.save(advertLibrary);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("advertlibrary:update")
    public R update(@RequestBody AdvertLibraryEntity advertLibrary) {
        advertLibraryService.update(advertLibrary);

        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("advertlibrary:delete")
    public R delete(@RequestBody Integer[] ids) {
        // The body is a JSON array of ids, removed in one batch call.
        advertLibraryService.deleteBatch(ids);

        return R.ok();
    }
}
