/*
 * Serves the admin endpoints for carousel banners in three groups (front-end vending-machine, app,
 * and tally-cabinet), each guarded by a Shiro permission. Handlers read params or a JSON body, fix
 * the type flags for their group and delegate storage to SysBannerService. Front-end save and
 * update scale playTime from seconds to milliseconds and pick urlType from the file extension,
 * while info scales it back. Changing a front-end banner's effect also sends a JPush message to
 * every parts-upper alias of the banner's store.
 */
package com.privenex.modules.banner.controller;

import cn.jpush.api.push.model.Message;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.api.jpush.JPushHelper;
import com.privenex.modules.api.jpush.JPushUtils;
import com.privenex.modules.banner.entity.SysBannerEntity;
import com.privenex.modules.banner.service.SysBannerService;
import com.privenex.modules.store.entity.PartsUpperEntity;
import com.privenex.modules.store.entity.StoerEntity;
import com.privenex.modules.store.service.PartsUpperService;
import com.privenex.modules.store.service.StoerService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 轮播controller
 */
@RestController
@RequestMapping("banner")
public class SysBannerController {

    @Autowired
    private SysBannerService sysBannerService;

    @Autowired
    private StoerService stoerService;

    @Autowired
    private PartsUpperService partsUpperService;


    /**
     * Created once when the class loads, in the static block below, and shared by every instance
     * as a public static field.
     */
    public static JPushHelper jPushHelper = null;

    static {
        jPushHelper = new JPushHelper();
    }

    /**
     * 所有轮播列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("banner:list")
    public R list(@RequestParam Map<String, Object> params) {
        // Query wraps the raw request params, and the same object feeds the row query, the count
        // query and the page and limit given to PageUtils, so rows and total share one filter.
        Query query = new Query(params);

        List<SysBannerEntity> sysBannerList = sysBannerService.findBannerList(query);
        int total = sysBannerService.findBannerCount(query);

        PageUtils pageUtil = new PageUtils(sysBannerList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }

    /**
     * 保存轮播信息
     */
    @RequestMapping("/save")
    @RequiresPermissions("banner:save")
    public R save(@RequestBody SysBannerEntity sysBannerEntity) {
        // 判断为视频还是图片
        String prefix = sysBannerEntity.getFileName().substring(sysBannerEntity.getFileName().lastIndexOf(".") + 1);
        // The extension is the text after the last dot and is compared ignoring case, so "MP4"
        // counts as a video. A name with no dot gives the whole name here and is treated as an
        // image.
        if (prefix.equalsIgnoreCase("mp4") || prefix.equalsIgnoreCase("avi")
                || prefix.equalsIgnoreCase("rmvb")) {
            // 视频轮播
            sysBannerEntity.setUrlType(1);
        } else {
            // 图片轮播
            sysBannerEntity.setUrlType(0);
        }
        // 轮播间隔时间，以毫秒为单位
        sysBannerEntity.setPlayTime(sysBannerEntity.getPlayTime() * 1000);
        // playTime is now in milliseconds, so 5 seconds from the form becomes 5000, and info
        // divides it back. fileName and playTime must be non-null, since both are dereferenced
        // above without checks.
        sysBannerEntity.setAddDate(new Date());
        // 前台轮播标志，1为前台轮播，2为app轮播
        sysBannerEntity.setType(1);
        // 0自动售卖机轮播，1为理货柜轮播
        sysBannerEntity.setMachineType(0);
        // urlType, type and machineType are set by the server and override whatever the body sent.
        sysBannerService.saveBanner(sysBannerEntity);
        return R.ok();
    }

    /**
     * 删除轮播信息
     */
    @RequestMapping("/delete")
    @RequiresPermissions("banner:delete")
    public R delete(@RequestBody Integer[] ids) {
        // The body is a JSON array of banner ids, such as [3,7], all removed in one service call.
        sysBannerService.deleteBatch(ids);
        return R.ok();
    }

    /**
     * 查询单个轮播信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("banner:info")
    public R info(@PathVariable("id") Integer id) {
        // The id must exist, because a null result would fail at the playTime check below.
        SysBannerEntity sysBannerEntity = sysBannerService.queryObject(id);
        if (sysBannerEntity.getPlayTime() != null) {
            // Integer division back to seconds: 5500 becomes 5, so a stored value that is not a
            // whole number of seconds is rounded down.
            sysBannerEntity.setPlayTime(sysBannerEntity.getPlayTime() / 1000);
        }
        return R.ok().put("banner", sysBannerEntity);
    }

    /**
     * 修改轮播信息
     */
    @RequestMapping("/update")
    @RequiresPermissions("banner:update")
    public R update(@RequestBody SysBannerEntity sysBannerEntity) {
        // Same extension test as save, so an edited file name can switch a banner between image
        // and video.
        String prefix = sysBannerEntity.getFileName().substring(sysBannerEntity.getFileName().lastIndexOf(".") + 1);
        if (prefix.equalsIgnoreCase("mp4") || prefix.equalsIgnoreCase("avi")
                || prefix.equalsIgnoreCase("rmvb")) {
            // 视频轮播
            sysBannerEntity.setUrlType(1);
        } else {
            // 图片轮播
            sysBannerEntity.setUrlType(0);
        }
        // 轮播间隔时间
        sysBannerEntity.setPlayTime(sysBannerEntity.getPlayTime() * 1000);
        // playTime is scaled by 1000 again, so the client must send seconds as info returns them.
        // addDate, type and machineType are not set here.
        sysBannerService.update(sysBannerEntity);
        return R.ok();
    }


    /**
     * 更改轮播的生效失效，并推送通知到对应设备
     */
    @RequestMapping("/update/effect")
    @RequiresPermissions("banner:update")
    public R updateEffect(@RequestParam Map<String, Object> params) {
        String effect = null;
        if (params.get("effect") == null) {
            return R.error("参数[effect]缺失");
        }
        effect = params.get("effect").toString();
        if (params.get("id") == null) {
            return R.error("参数[id]缺失");
        }
        // A non-numeric id throws NumberFormatException instead of returning R.error.
        Integer id = Integer.parseInt(params.get("id").toString());
        if (effect != null) {
            SysBannerEntity be = sysBannerService.queryObject(id);
            // Only the exact labels 点击生效 (sets 1) and 点击失效 (sets 0) change the banner; any other
            // text skips the update, but the push below is still sent.
            if (effect.equals("点击生效")) {
                be.setEffect(1);
                sysBannerService.update(be);
            } else if (effect.equals("点击失效")) {
                be.setEffect(0);
                sysBannerService.update(be);
            }
            // The banner must exist and its stoerCode must match a store, or the calls here fail
            // on null.
            StoerEntity stoer = stoerService.findStoerEntityByCode(be.getStoerCode());
            List<PartsUpperEntity> upp = partsUpperService.findPartsUpperEntityByStoer(stoer.getId());
            List<String> list = new ArrayList<>();
            for (PartsUpperEntity upper : upp) {
                // Each alias is the store code followed by a parts-upper code, so store S01 with
                // upper A gives alias S01A.
                list.add(stoer.getCode() + upper.getCode());
            }

            Map<String, String> map = new HashMap<>();
            map.put("type", "ad");
            // The payload is the JSON text {"type":"ad"}, sent as a JPush custom message to all
            // aliases in list.
            JSONObject data = JSONObject.fromObject(map);
            JPushUtils.sendMsgByAlias(Message.content(data.toString()), list);
        }
        return R.ok();
    }


    /**
     * app所有轮播列表
     */
    @RequestMapping("/app/list")
    @RequiresPermissions("bannerApp:list")
    public R applist(@RequestParam Map<String, Object> params) {
        // Same paging pattern as list, but reading through the app-specific list and count
        // queries.
        Query query = new Query(params);

        List<SysBannerEntity> sysBannerList = sysBannerService.findBannerAppList(query);
        int total = sysBannerService.findBannerAppCount(query);

        PageUtils pageUtil = new PageUtils(sysBannerList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }

    /**
     * 保存app轮播信息
     */
    @RequestMapping("/app/save")
    @RequiresPermissions("bannerApp:save")
    public R saveApp(@RequestBody SysBannerEntity sysBannerEntity) {

        //若是更改后显示的，需要将之前显示的该为不显示
        if (sysBannerEntity.getIsDisplay() == 1) {
            // isDisplay is unboxed for the comparison, so it must be non-null. When it is 1,
            // updateApp runs with this entity before the new row is saved as displayed.
            sysBannerService.updateApp(sysBannerEntity);
            //添加推荐显示需要
            sysBannerEntity.setAddDate(new Date());
            sysBannerEntity.setType(2);
            sysBannerEntity.setIsDisplay(1);
            sysBannerService.saveBannerApp(sysBannerEntity);
        } else {

            // Both branches stamp addDate and type 2; they differ only in the updateApp call and
            // the isDisplay value saved.
            sysBannerEntity.setAddDate(new Date());
            sysBannerEntity.setType(2);
            sysBannerEntity.setIsDisplay(0);
            sysBannerService.saveBannerApp(sysBannerEntity);
        }
        return R.ok();
    }


    /**
     * 修改app轮播信息
     */
    @RequestMapping("/app/update")
    @RequiresPermissions("bannerApp:update")
    public R updateApp(@RequestBody SysBannerEntity sysBannerEntity) {
        if (sysBannerEntity.getIsDisplay() == 1) {
            // As in saveApp, a displayed banner first goes through updateApp, then
            // updateAppisDisplay stores it with a fresh addDate. type is not changed here.
            sysBannerService.updateApp(sysBannerEntity);
            //添加推荐显示需要
            sysBannerEntity.setAddDate(new Date());
            sysBannerEntity.setIsDisplay(1);
            sysBannerService.updateAppisDisplay(sysBannerEntity);
        } else {

            sysBannerEntity.setAddDate(new Date());
            sysBannerEntity.setIsDisplay(0);
            sysBannerService.updateAppisDisplay(sysBannerEntity);
        }
        return R.ok();
    }


    /**
     * 轮播列表(理货柜)
     */
    @RequestMapping("/machineType/list")
    @RequiresPermissions("bannerMachineType:list")
    public R machineTypeList(@RequestParam Map<String, Object> params) {
        Query query = new Query(params);

        // Tally-cabinet banners have their own list and count queries, and paging works as in
        // list.
        List<SysBannerEntity> sysBannerList = sysBannerService.findBannerMachineTypeList(query);
        int total = sysBannerService.findBannerMachineTypeCount(query);

        PageUtils pageUtil = new PageUtils(sysBannerList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }

    /**
     * 保存轮播信息（理货柜）
     */
    @RequestMapping("/bannerMachineType/save")
    @RequiresPermissions("bannerMachineType:save")
    public R saveMachineType(@RequestBody SysBannerEntity sysBannerEntity) {
        // Unlike save, this path has no extension check and no playTime scaling, so urlType and
        // playTime are stored as the body sends them.
        sysBannerEntity.setAddDate(new Date());
        sysBannerEntity.setType(1);
        sysBannerEntity.setMachineType(1);
        sysBannerService.saveBanner(sysBannerEntity);
        return R.ok();
    }


    /**
     * 修改轮播信息（理货柜）
     */
    @RequestMapping("/bannerMachineType/update")
    @RequiresPermissions("bannerMachineType:update")
    public R updateMachineType(@RequestBody SysBannerEntity sysBannerEntity) {
        // Passed straight to the service, with no scaling or flag changes.
        sysBannerService.update(sysBannerEntity);
        return R.ok();
    }

    /**
     * 更改轮播的生效失效（理货柜）
     */
    @RequestMapping("/bannerMachineType/update/effect")
    @RequiresPermissions("banner:update")
    public R updateEffectMachineType(@RequestParam Map<String, Object> params) {
        String effect = null;
        if (params.get("effect") == null) {
            return R.error("参数[effect]缺失");
        }
        effect = params.get("effect").toString();
        if (params.get("id") == null) {
            return R.error("参数[id]缺失");
        }
        Integer id = Integer.parseInt(params.get("id").toString());
        // Same checks and labels as updateEffect, but with no store lookup or push; an unknown
        // label changes nothing.
        if (effect != null) {
            if (effect.equals("点击生效")) {
                SysBannerEntity be = new SysBannerEntity();
                be = sysBannerService.queryObject(id);
                be.setEffect(1);
                sysBannerService.update(be);
            } else if (effect.equals("点击失效")) {
                SysBannerEntity be = new SysBannerEntity();
                be = sysBannerService.queryObject(id);
                be.setEffect(0);
                sysBannerService.update(be);
            }
        }
        return R.ok();
    }

}
