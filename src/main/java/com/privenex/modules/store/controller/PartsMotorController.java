/*
 * Manages vending motor lanes under partsmotor: paged listing, lookups, creation with a
 * duplicate-number check per control panel, product binding, locking and batch deletion. The two
 * partsmotorgoods operations move physical stock. Restocking fills a lane to capacity with goods
 * taken out of the store's warehouse, and resetting empties a lane back into that warehouse. Both
 * first resolve the lane to a DTO, refuse if the store has any order returned, and require an
 * upper machine. They then record the movement, log the outgoing message, push it over JPush to
 * the store code joined with the first upper machine's code, and update the lane's surplus.
 */
package com.privenex.modules.store.controller;

import cn.jpush.api.push.model.Message;

import com.alibaba.fastjson.JSONObject;
import com.privenex.common.enums.MsgRecordEnum;
import com.privenex.common.enums.PartsMotorRecordEnum;
import com.privenex.common.exception.RRException;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.api.jpush.JPushHelper;
import com.privenex.modules.api.jpush.JPushUtils;
import com.privenex.modules.erp.entity.StorehouseEntity;
import com.privenex.modules.erp.service.StorehouseService;
import com.privenex.modules.jMessage.service.MsgRecordService;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.store.dto.NumPortAddressByPartsMotorDTO;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.entity.PartsUpperEntity;
import com.privenex.modules.store.entity.StoerEntity;
import com.privenex.modules.store.service.PartsMotorRecordService;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.store.service.PartsUpperService;
import com.privenex.modules.store.service.StoerService;
import com.privenex.modules.sys.controller.AbstractController;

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

@RestController
@RequestMapping("partsmotor")
public class PartsMotorController extends AbstractController {
    @Autowired
    private PartsMotorService partsMotorService;
    @Autowired
    private PartsUpperService partsUpperService;
    @Autowired
    private StorehouseService storehouseService;
    @Autowired
    private StoerService stoerService;
    @Autowired
    private OrderFormService orderFormService;
    @Autowired
    private PartsMotorRecordService partsMotorRecordService;
    @Autowired
    private MsgRecordService msgRecordService;
    /**
     * Static helper shared by all instances, built once in the static initializer below.
     */
    public static JPushHelper jPushHelper = null;

    static {
        jPushHelper = new JPushHelper();
    }

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("partsmotor:list")
    public R list(@RequestParam Map<String, Object> params) {
        // 查询列表数据
        Query query = new Query(params);
        List<PartsMotorEntity> partsMotorList = partsMotorService.queryList(query);
        int total = partsMotorService.queryTotal(query);
        PageUtils pageUtil = new PageUtils(partsMotorList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 根据id查询货道
     */
    @RequestMapping("/getById")
    public R getById(@RequestParam Map<String, Object> params) {
        // Reads the id parameter as a string, so the request must carry an id.
        return R.ok().put("motor", partsMotorService.getById(params.get("id").toString()));
    }

    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("partsmotor:info")
    public R info(@PathVariable("id") Integer id) {
        PartsMotorEntity partsMotor = partsMotorService.queryObject(id);

        return R.ok().put("partsMotor", partsMotor);
    }

    @RequestMapping("/getMotorByControlPanel")
    public R getMotorByControlPanel(@RequestParam Map<String, Object> params) {
        // Passes the raw parameters, unpaged, straight to queryList, so the caller's filters
        // decide which lanes come back.
        return R.ok().put("motors", partsMotorService.queryList(params));
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("partsmotor:save")
    public R save(@RequestBody PartsMotorEntity partsMotor) {
        // Filters on lane number and control panel together. The same number may repeat across
        // panels but not within one.
        Map<String, Object> example = new HashMap<>();
        example.put("num", partsMotor.getNum());
        example.put("controlPanel", partsMotor.getControlPanel());
        //查询该主板下编号是否已存在
        List<PartsMotorEntity> examples = partsMotorService.queryList(example);
        // Any match rejects the save before insert. For example, number 5 already present on the
        // given panel returns an error.
        if (examples != null && examples.size() > 0) {
            return R.error("该编号已经存在！");
        }
        partsMotorService.save(partsMotor);
        return R.ok();
    }

    /**
     * 货道绑定商品
     */
    @RequestMapping("/add_product_motor")
    @RequiresPermissions("partsmotor:update")
    public R addProductTOMotor(@RequestBody PartsMotorEntity partsMotor) {
        // The check reads the surplus sent in the request body, not the stored lane. The update
        // below writes the body as given.
        if (partsMotor.getSurplus() > 0) {
            return R.error("请先将商品下架后,再绑定商品");
        }
        partsMotorService.update(partsMotor);
        return R.ok();
    }

    /**
     * 货道锁定
     */
    @RequestMapping("/lock_motor")
    @RequiresPermissions("partsmotor:update")
    public R lockMotor(@RequestBody PartsMotorEntity partsMotor) {
        if (null == partsMotor.getId()) {
            return R.error();
        }
        // The requested lock flag is kept before the entity is replaced by the stored copy. As a
        // result, only isLock changes, and other fields in the body are ignored.
        int lock = partsMotor.getIsLock();
        partsMotor = partsMotorService.queryObject(partsMotor.getId().intValue());
        partsMotor.setIsLock(lock);
        partsMotorService.update(partsMotor);
        return R.ok().put("partsMotor", partsMotor);
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("partsmotor:delete")
    public R delete(@RequestBody Integer[] ids) {
        partsMotorService.deleteBatch(ids);

        return R.ok();
    }

    /**
     * 列表
     */
    @RequestMapping("/partsMotorgoods/list")
    @RequiresPermissions("partsmotor:list")
    public R partsMotorlist(@RequestParam Map<String, Object> params) {
        // 查询列表数据
        Query query = new Query(params);
        // Rows come back as maps from queryPartsMotor. Their count comes from findPartsMotorCount
        // on the same Query.
        List<Map<String, Object>> partsMotorList = partsMotorService.queryPartsMotor(query);
        int total = partsMotorService.findPartsMotorCount(query);
        PageUtils pageUtil = new PageUtils(partsMotorList, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 库存商品库存设置
     */
    @RequestMapping("/partsmotorgoods/update")
    @RequiresPermissions("partsmotor:update")
    public R updatePartsMotorGoods(@RequestBody PartsMotorEntity partsMotor) {
        // The DTO joins the lane with its store, port, address, number, goods, capacity, surplus
        // and frozen count, all read by the steps below.
        NumPortAddressByPartsMotorDTO dto = partsMotorService.findNumPortAddressByPartsMotorId(partsMotor.getId());
        if (dto == null) {
            throw new RRException("货道数据错误!");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("storeId", dto.getStoreId());
        //查询货道是否占用
        List<OrderFormEntity> pickUps = orderFormService.findOrderFormEntityByStoerId(data);
        if (!pickUps.isEmpty()) {
            return R.error("货道占用,请稍后再试");
        }
        //查询门店
        StoerEntity stoerEntity = stoerService.queryObject(dto.getStoreId().intValue());
        if (null == stoerEntity) {
            throw new RRException("参数丢失");
        }
        //查询上位机
        List<PartsUpperEntity> upp = partsUpperService.findPartsUpperEntityByStoer(dto.getStoreId());
        if (upp.isEmpty()) {
            return R.error("该门店还没有添加上位机");
        }
        //计算要上货的数量
        int surplus = dto.getSurplus() + dto.getFreeze();
        int capacity = dto.getCapacity();
        //容量问题
        if (capacity <= 0) {
            return R.error("货道容量错误!");
        }
        // A full lane needs nothing. An occupied count above capacity passes this test and is
        // caught by the negative check that follows.
        if (surplus == capacity) {
            return R.error("货道容量已满，不需要上货");
        }
        //需要上货的数量
        int upCount = capacity - surplus;
        if (upCount < 0) {
            return R.error("上货数超出货道容量");
        }
        //仓库出库
        StorehouseEntity storehouse = new StorehouseEntity();
        storehouse.setProductId(dto.getGoods());
        storehouse.setRepositoryId(stoerEntity.getRepositoryId());
        // The warehouse is debited by the same amount as upCount. A code of 500 in the returned R
        // means the stock-out failed, and that R is passed back unchanged.
        R r = storehouseService.partsMotorStockOut(storehouse, (capacity - surplus));
        if (500 == (Integer) r.get("code")) {
            return r;
        }
        //封装上货信息
        Map<String, Object> map = new HashMap<>();
        map.put("port", dto.getPort());
        map.put("address", dto.getAddress());
        map.put("type", "up_down");
        // productCount is derived from the occupied count, not from upCount: below 3 it adds 9,
        // otherwise it adds 1. For example, occupied 2 gives 11 and occupied 6 gives 7.
        map.put("productCount", surplus < 3 ? surplus + 9 : surplus + 1);
        map.put("num", dto.getNum());//货道编号
        map.put("id", dto.getId());
        //记录上货
        Long recordId = partsMotorRecordService.saveEntity(dto.getId(), PartsMotorRecordEnum.Type.UP.getCode(), upCount, this.getUserId());
        map.put("indicate", recordId);
        //保存推送消息记录
        Long msgId = msgRecordService.saveEntity(JSONObject.toJSONString(map), MsgRecordEnum.Type.UP.getType(), recordId.toString());
        map.put("msg_id", msgId);
        map.put("msg_status", MsgRecordEnum.Status.WAIT.getCode());
        //推送上货消息
        JPushUtils.sendMsgByAlias(Message.content(JSONObject.toJSONString(map)), stoerEntity.getCode() + upp.get(0).getCode());
        // Surplus grows by upCount only, and frozen is left as it was. In the example, 4 plus 4
        // makes 8, and with 2 frozen the lane reaches its capacity of 10.
        dto.setSurplus(dto.getSurplus() + upCount);
        partsMotorService.update(dto);
        return R.ok();
    }

    /**
     * 库存商品重置
     */
    @RequestMapping("/partsmotorgoods/reset")
    @RequiresPermissions("partsmotor:update")
    public R resetPartsMotorGoods(@RequestBody PartsMotorEntity partsMotor) {
        NumPortAddressByPartsMotorDTO dto = partsMotorService.findNumPortAddressByPartsMotorId(partsMotor.getId());
        if (dto == null) {
            throw new RRException("货道数据错误!");
        }
        //货道存在待出货的订单
        if (dto.getFreeze() > 0) {
            return R.error("货道中存在待出货的订单，无法重置，请稍后再试");
        }
        // Zero surplus means there is nothing to return to the warehouse.
        if (dto.getSurplus() == 0) {
            return R.error("货道已经被重置了");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("storeId", dto.getStoreId());
        //查询货道是否占用
        List<OrderFormEntity> pickUps = orderFormService.findOrderFormEntityByStoerId(data);
        if (!pickUps.isEmpty()) {
            return R.error("货道占用，请稍后再试");
        }
        //查询门店
        StoerEntity stoerEntity = stoerService.queryObject(dto.getStoreId().intValue());
        if (null == stoerEntity) {
            throw new RRException("参数丢失");
        }
        //查询上位机
        List<PartsUpperEntity> upp = partsUpperService.findPartsUpperEntityByStoer(dto.getStoreId());
        if (upp.isEmpty()) {
            return R.error("该门店还没有添加上位机");
        }
        //货道当前剩余数量
        int surplus = dto.getSurplus();
        //封装下货信息
        Map<String, Object> map = new HashMap<>();
        map.put("port", dto.getPort());
        map.put("address", dto.getAddress());
        map.put("type", "up_down");
        // Same productCount rule as restocking, applied to the current surplus. For example,
        // surplus 5 gives 6 and surplus 2 gives 11.
        map.put("productCount", surplus < 3 ? surplus + 9 : surplus + 1);
        map.put("num", dto.getNum());//货道编号
        map.put("id", dto.getId());
        //记录下货
        Long recordId = partsMotorRecordService.saveEntity(dto.getId(), PartsMotorRecordEnum.Type.DOWN.getCode(), surplus, this.getUserId());
        map.put("indicate", recordId);
        //保存推送消息记录
        Long msgId = msgRecordService.saveEntity(JSONObject.toJSONString(map), MsgRecordEnum.Type.DOWN.getType(), recordId.toString());
        map.put("msg_id", msgId);
        map.put("msg_status", MsgRecordEnum.Status.WAIT.getCode());
        //推送下货消息
        JPushUtils.sendMsgByAlias(Message.content(JSONObject.toJSONString(map)), stoerEntity.getCode() + upp.get(0).getCode());
        //商品入库
        StorehouseEntity storehouse = new StorehouseEntity();
        // Unlike restocking, the warehouse moves only after the push has been sent. The quantity
        // returned equals the surplus just taken from the lane.
        storehouse.setProductId(dto.getGoods());
        storehouse.setRepositoryId(stoerEntity.getRepositoryId());
        storehouseService.partsMotorStockIn(storehouse, surplus);
        // The lane is zeroed and written back by passing the DTO to update.
        dto.setSurplus(0);
        partsMotorService.update(dto);
        return R.ok();
    }

}
