/*
 * Serves PartsUpperEntity records through plain DAO pass-throughs and turns a paid order into a
 * product-out command pushed to the store's device. orderFinishSendOutProduct finds the upper
 * record and store for the order, then calls queryProductOutInfo. That method checks the order,
 * the store's pickup queue and the message record, then spreads each item's quantity over frozen
 * motors and groups them by control-panel address and port. It adds one conveyer-belt PLC entry,
 * marks the order's pickup status BUSY and saves the payload as a message record. Only a SUCCESS
 * payload is pushed, via JPush, to an alias built from the store and upper codes.
 */
package com.privenex.modules.store.service.impl;

import cn.jpush.api.push.model.Message;

import com.alibaba.fastjson.JSONObject;
import com.privenex.common.enums.MsgRecordEnum;
import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.exception.RRException;
import com.privenex.common.utils.Constant;
import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.R;
import com.privenex.modules.api.jpush.JPushUtils;
import com.privenex.modules.common.service.CodeCreateService;
import com.privenex.modules.jMessage.service.MsgRecordService;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.orderForm.vo.OrderFormInfoVO;
import com.privenex.modules.orderForm.vo.OrderFormVO;
import com.privenex.modules.store.dao.PartsUpperDao;
import com.privenex.modules.store.entity.PartsControlPanelEntity;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.entity.PartsUpperEntity;
import com.privenex.modules.store.entity.StoerEntity;
import com.privenex.modules.store.service.PartsControlPanelService;
import com.privenex.modules.store.service.PartsMotorRecordService;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.store.service.PartsUpperService;
import com.privenex.modules.store.service.StoerService;
import com.qiniu.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("partsUpperService")
public class PartsUpperServiceImpl implements PartsUpperService {

    private static final Logger log = LoggerFactory.getLogger(PartsUpperServiceImpl.class);

    @Autowired
    private PartsUpperDao partsUpperDao;

    @Autowired
    private PartsMotorService partsMotorService;

    @Autowired
    private OrderFormService orderFormService;

    @Autowired
    private PartsControlPanelService partsControlPanelService;

    /**
     * orderFinishSendOutProduct reaches queryByOrderNum through this injected bean rather than
     * through a direct call on this instance.
     */
    @Autowired
    private PartsUpperService partsUpperService;

    @Autowired
    private StoerService stoerService;

    @Autowired
    private CodeCreateService codeCreateService;

    @Autowired
    private MsgRecordService msgRecordService;

    @Autowired
    private PartsMotorRecordService partsMotorRecordService;

    @Override
    public PartsUpperEntity queryObject(Integer id) {
        return partsUpperDao.queryObject(id);
    }

    @Override
    public List<PartsUpperEntity> queryList(Map<String, Object> map) {
        return partsUpperDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return partsUpperDao.queryTotal(map);
    }

    @Override
    public void save(PartsUpperEntity partsUpper) {
        // The code is generated before the insert so that it is stored with the new row.
        partsUpper.setCode(codeCreateService.getPartUpperCode(partsUpper));
        partsUpperDao.save(partsUpper);
    }

    @Override
    public void update(PartsUpperEntity partsUpper) {
        partsUpperDao.update(partsUpper);
    }

    @Override
    public void delete(Integer id) {
        partsUpperDao.delete(id);
    }

    @Override
    public void deleteBatch(Integer[] ids) {
        partsUpperDao.deleteBatch(ids);
    }

    @Override
    public void delById(String id) {
        partsUpperDao.delById(id);
    }

    @Override
    public PartsUpperEntity getById(String id) {
        return partsUpperDao.getById(id);
    }

    @Override
    public List<PartsUpperEntity> findPartsUpperEntityByStoer(Long stoer) {
        return partsUpperDao.findPartsUpperEntityByStoer(stoer);
    }

    @Override
    public R orderFinishSendOutProduct(String orderNum, String storeId) {
        Map<String, Object> data = new HashMap<>();
        // This one map, holding storeId and orderNum, serves both the upper lookup and
        // queryProductOutInfo, which validates both keys.
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("orderNum", orderNum);
        log.info("订单:" + orderNum + ":开始出货！");
        PartsUpperEntity upper = partsUpperService.queryByOrderNum(map);
        if (null == upper) {
            log.error("门店上位机信息错误," + OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
        }
        // Integer.parseInt throws NumberFormatException when storeId is not numeric, before any
        // order checks run.
        StoerEntity store = stoerService.queryObject(Integer.parseInt(storeId));
        // The store code must be non-empty because it forms the first part of the push alias.
        if (store != null && null != store.getCode() && !"".equals(store.getCode())) {
            Map<String, Object> objectMap = queryProductOutInfo(map);
            // A FAIL map is returned inside R.ok rather than thrown, so the caller reads
            // error_code from data.
            if ("SUCCESS".equals(objectMap.get("result_code"))) {
                // The alias is the store code followed directly by the upper code, with no
                // separator.
                JPushUtils.sendMsgByAlias(Message.content(JSONObject.toJSONString(objectMap)), store.getCode() + upper.getCode());
                log.info(orderNum + ":出货完成！");
                data.put("result_code", "SUCCESS");
                // The caller gets only result_code here, not the payload that was pushed.
                return R.ok().put("data", data);
            } else {
                log.error(orderNum + ":" + objectMap.get("error_code"));
                return R.ok().put("data", objectMap);
            }
        } else {
            log.error("门店信息错误");
            throw new RRException("门店信息错误");
        }
    }

    /**
     * 获取推送信息
     */
    @Override
    public Map<String, Object> queryProductOutInfo(Map<String, Object> map) {
        // orderNum is validated before storeId, so a map missing both reports the order number.
        if (ParamsUtils.isEmpty(map.get("orderNum"))) {
            throw new RRException("订单编号不能为空");
        } else if (ParamsUtils.isEmpty(map.get("storeId"))) {
            throw new RRException("门店不能为空");
        }

        // Exactly one form must match; zero gives ORDER_NUM_ERROR and more than one gives
        // ORDER_INFO_ERROR.
        List<OrderFormVO> formVOList = orderFormService.queryForm(map);
        if (formVOList.isEmpty()) {
            log.error(OrderFormEnum.OrderMsg.ORDER_NUM_ERROR.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_NUM_ERROR.getMsg());
        } else if (formVOList.size() > 1) {
            log.error(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
            throw new RRException(OrderFormEnum.OrderMsg.ORDER_INFO_ERROR.getMsg());
        } else {
            List<Map> mapList = new ArrayList<>();
            Map<String, Object> objectMap = new HashMap<>();
            OrderFormVO orderFormVO = formVOList.get(0);
            // Only PAY continues. CREATE returns a soft FAIL with ORDER_WAIT_PAY, and every other
            // state throws.
            if (!OrderFormEnum.OrderStatus.PAY.getCode().equals(orderFormVO.getOrderState())) {
                if (OrderFormEnum.OrderStatus.CREATE.getCode().equals(orderFormVO.getOrderState())) {
                    objectMap.put("result_code", "FAIL");
                    objectMap.put("error_code", OrderFormEnum.OrderOutErrorCode.ORDER_WAIT_PAY);
                    return objectMap;
                }
                log.error(OrderFormEnum.OrderMsg.ORDER_STATUS_ERROR.getMsg());
                throw new RRException(OrderFormEnum.OrderMsg.ORDER_STATUS_ERROR.getMsg());
            }
            // The order proceeds only when this list is empty or holds just this same order, so
            // re-sending the current order is allowed; anything else returns PICK_STATUS_BUSY.
            List<OrderFormEntity> listPickUp = orderFormService.findOrderFormEntityByStoerId(map);
            if (!listPickUp.isEmpty()) {
                if (!(listPickUp.size() == 1 && listPickUp.get(0).getOrderNum().equals(orderFormVO.getOrderNum()) && listPickUp.size() <= 1)) {
                    objectMap.put("result_code", "FAIL");
                    objectMap.put("error_code", OrderFormEnum.OrderOutErrorCode.PICK_STATUS_BUSY);
                    return objectMap;
                }
            }
            // The PRODUCT_OUT message record for this order gates dispatch; when it is not
            // enabled, MSG_FINISHED is returned and nothing is written.
            if (!msgRecordService.isEnable(MsgRecordEnum.Type.PRODUCT_OUT.getType(), orderFormVO.getOrderNum())) {
                objectMap.put("result_code", "FAIL");
                objectMap.put("error_code", OrderFormEnum.OrderOutErrorCode.MSG_FINISHED);
                return objectMap;
            }

            // data first holds the query parameters for motors and panels; it is cleared and
            // reused as the PLC entry below.
            Map<String, Object> data = new HashMap<>();
            data.put("storeId", orderFormVO.getStoreId());
            // Product ids are joined with commas, e.g. products 7 and 9 give "7,9".
            data.put("productIds", StringUtils.join(orderFormVO.getOrderFormInfoVOList().stream().map(OrderFormInfoVO::getProductId).collect(Collectors.toList()), ","));
            //获取门店下冻结数量大于0的可用货道
            List<PartsMotorEntity> freezePartsMotorList = partsMotorService.queryPartsMotorAvailable(data).stream().filter(e -> e.getFreeze() > 0).collect(Collectors.toList());
            List<PartsControlPanelEntity> controlPaneList = partsControlPanelService.queryByStoreId(data);
            for (OrderFormInfoVO infoVO : orderFormVO.getOrderFormInfoVOList()) {
                // Items with an empty productNum are skipped. A non-numeric value makes
                // Integer.valueOf throw.
                if (StringUtils.isNullOrEmpty(infoVO.getProductNum())) {
                    continue;
                }
                int num = Integer.valueOf(infoVO.getProductNum());
                // Spreads the ordered quantity over the frozen motors of usable panels in list
                // order, taking up to each motor's freeze count. Example: ordering 5 against
                // motors frozen at 3 and 4 gives productNum 3 to the first and 2 to the second.
                // The loop stops once num reaches 0.
                for (PartsMotorEntity partsMotor : freezePartsMotorList) {
                    if (num == 0) {
                        break;
                    }
                    // The motor's goods id is compared as an int with the item's productId.
                    if (partsMotor.getGoods() == infoVO.getProductId().intValue()) {
                        // A motor is emitted only if its control panel appears exactly once among
                        // the store's panels and has status 0; another motor takes its share.
                        List<PartsControlPanelEntity> controlPanelEntities = controlPaneList.stream().filter(e -> e.getId().equals(Long.valueOf(partsMotor.getControlPanel()))).collect(Collectors.toList());
                        if (controlPanelEntities.size() != 1 || null == controlPanelEntities.get(0).getStatus() || controlPanelEntities.get(0).getStatus() != Constant.partsControlPanelType.CONTROL_PULSE.getType()) {
                            continue;
                        }
                        Map<String, Object> partsData = new HashMap<>();
                        // Each entry carries the motor's num, its id and the quantity assigned to
                        // it in this pass.
                        partsData.put("num", partsMotor.getNum());
                        partsData.put("motorId", partsMotor.getId());
                        if (num <= partsMotor.getFreeze()) {
                            partsData.put("productNum", num);
                            num = 0;
                        } else {
                            partsData.put("productNum", partsMotor.getFreeze());
                            num -= partsMotor.getFreeze();
                        }

                        PartsControlPanelEntity controlPanel = controlPanelEntities.get(0);
                        // Entries in mapList are keyed by panel address plus port, compared as
                        // strings, so motors on the same panel share one productData list.
                        List<Map> maps = mapList.stream().filter(e -> controlPanel.getAddress().equals(e.get("address").toString()) && controlPanel.getPort().equals(e.get("port").toString())).collect(Collectors.toList());
                        if (maps.size() > 1) {
                            continue;
                        } else if (maps.isEmpty()) {
                            Map<String, Object> dataMap = new HashMap<>();
                            dataMap.put("address", controlPanel.getAddress());
                            dataMap.put("port", controlPanel.getPort());
                            List<Map> productDataList = new ArrayList<>();
                            productDataList.add(partsData);
                            dataMap.put("productData", productDataList);
                            mapList.add(dataMap);
                        } else {
                            // This is the list created when the group was first added, so
                            // appending to it updates the entry already in mapList.
                            List<Map> list = (List<Map>) maps.get(0).get("productData");
                            list.add(partsData);
                        }
                    }
                }
            }
            // The first conveyer-belt panel receives the PLC entry. This check runs before the
            // status update and the message save, so a store without one throws before anything is
            // written.
            List<PartsControlPanelEntity> controlPanelEntities = controlPaneList.stream().filter(e -> null != e.getStatus() && e.getStatus() == Constant.partsControlPanelType.CONVEYER_BELT.getType()).collect(Collectors.toList());
            if (controlPanelEntities.isEmpty()) {
                log.error("门店下plc设备为空");
                throw new RRException("门店下plc设备为空");
            }
            List<Map<String, Object>> plcData = new ArrayList<>();
            data.clear();
            data.put("port", controlPanelEntities.get(0).getPort());
            data.put("address", controlPanelEntities.get(0).getAddress());
            // The PLC quantity is the order's goodsSeize, not a sum of the motor shares.
            data.put("productNum", orderFormVO.getGoodsSeize());
            plcData.add(data);

            Map<String, Object> orderMap = new HashMap<>();
            orderMap.put("orderNum", orderFormVO.getOrderNum());
            orderMap.put("status", OrderFormEnum.OrderPickStatus.BUSY.getStatus());
            // The order's pickup status is set to BUSY before the message record is saved.
            orderFormService.updateOrderPickupStatus(orderMap);

            objectMap.put("data", mapList);
            objectMap.put("plcData", plcData);
            objectMap.put("orderNum", orderFormVO.getOrderNum());
            objectMap.put("type", "product_out");
            objectMap.put("orderState", orderFormVO.getOrderState());
            objectMap.put("result_code", "SUCCESS");
            // The payload expires MsgRecordEnum.overdueTime milliseconds after it is built.
            objectMap.put("overdue_time", System.currentTimeMillis() + MsgRecordEnum.overdueTime);
            // The payload is serialized before msg_id is added, so the stored JSON lacks msg_id
            // while the returned and pushed map contains it.
            objectMap.put("msg_id", msgRecordService.saveEntity(JSONObject.toJSONString(objectMap), MsgRecordEnum.Type.PRODUCT_OUT.getType(), orderFormVO.getOrderNum()));

            return objectMap;
        }
    }

    @Override
    public PartsUpperEntity queryByOrderNum(Map<String, Object> params) {
        return partsUpperDao.queryByOrderNum(params);
    }

    @Override
    public List<PartsUpperEntity> queryByCodeLike(Map<String, Object> map) {
        return partsUpperDao.queryByCodeLike(map);
    }

    @Override
    public PartsUpperEntity getByCode(String code) {
        return partsUpperDao.getByCode(code);
    }
}
