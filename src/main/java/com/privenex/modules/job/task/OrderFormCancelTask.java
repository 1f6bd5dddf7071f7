/*
 * Cancels orders that are still in the CREATE state once their overdue time has been reached, and
 * moves the stock each of their line items had frozen back into surplus. For each overdue order it
 * loads the store's available batches for the ordered products from PartsMotorService. Any batch
 * already changed earlier in this run is taken from thawsList instead, so releases from several
 * orders add up on one object. All changed batches are then written in one freezeList call, and
 * all collected order ids get the CANCEL state in one updateOrderStates call.
 */
package com.privenex.modules.job.task;

import com.privenex.common.enums.OrderFormEnum;
import com.privenex.common.utils.Constant;
import com.privenex.modules.orderForm.service.OrderFormService;
import com.privenex.modules.orderForm.vo.OrderFormInfoVO;
import com.privenex.modules.orderForm.vo.OrderFormVO;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.service.PartsMotorService;
import com.qiniu.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 定时关单任务
 *
 */
@Component(value = "orderCancel")
public class OrderFormCancelTask {

  private static final Logger log = LoggerFactory.getLogger(OrderFormCancelTask.class);
  @Autowired
  private PartsMotorService partsMotorService;
  @Autowired
  private OrderFormService orderFormService;

  /**
   * The batch writes and the order state update belong to one transaction when the method is
   * called through the Spring proxy, so they commit or roll back together.
   */
  @Transactional
  public void cancelOrder() {
    log.debug("定时任务取消订单cancelOrder开始执行");
    Map<String, Object> map = new HashMap<>();
    map.put("orderState", OrderFormEnum.OrderStatus.CREATE.getCode());
    List<OrderFormVO> orderFormVOS = orderFormService.queryForm(map);
    List<PartsMotorEntity> thawsList = new ArrayList<>();
    List<OrderFormVO> cancelList = new ArrayList<>();
    for (OrderFormVO formVO : orderFormVOS) {
      // A result greater than -1 means now is at or past overdueTime. For example, an order
      // overdue at 10:00 is picked up by a run at exactly 10:00.
      if (new Date().compareTo(formVO.getOverdueTime()) > -1) {
        List<OrderFormInfoVO> orderFormInfoEntityList = formVO.getOrderFormInfoVOList();
        Map<String, Object> data = new HashMap<>();
        data.put("storeId", formVO.getStoreId());
        // The product ids are passed as one comma-joined string; products 3 and 7 become "3,7".
        data.put("productIds", StringUtils.join(orderFormInfoEntityList.stream()
            .map(OrderFormInfoVO::getProductId).collect(Collectors.toList()), ","));

        // Only batches that still hold frozen stock can give any back. A batch that an earlier order
        // already released from is taken from thawsList, so that both releases reach it.
        List<PartsMotorEntity> freezePartsMotorList = partsMotorService.queryPartsMotorAvailable(data).stream()
            .map(e -> thawsList.stream().filter(t -> t.getId().equals(e.getId())).findFirst().orElse(e))
            .filter(e -> e.getFreeze() > 0).collect(Collectors.toList());
        for (OrderFormInfoVO formInfoVO : orderFormInfoEntityList) {
          // remaining quantity still to be released from frozen stock
          int num = Integer.valueOf(formInfoVO.getProductNum());
          for (PartsMotorEntity partsMotorEntity : freezePartsMotorList) {
            if (formInfoVO.getProductId() == partsMotorEntity.getGoods()) {
              // Two cases. If the remainder is smaller than the batch's frozen amount, take only
              // what is needed: num 5 against freeze 8 leaves freeze 3, adds 5 to surplus, and num
              // becomes 0. Otherwise drain the whole batch and carry the rest on.
              if (num < partsMotorEntity.getFreeze()) {
                partsMotorEntity.setFreeze(partsMotorEntity.getFreeze() - num);
                partsMotorEntity.setSurplus(partsMotorEntity.getSurplus() + num);
                num = 0;
              } else {
                partsMotorEntity.setSurplus(partsMotorEntity.getSurplus() + partsMotorEntity.getFreeze());
                // num must be reduced before freeze is set to 0. For example, num 5 against freeze
                // 2 adds 2 to surplus and leaves num 3 for the next batch.
                num = num - partsMotorEntity.getFreeze();
                partsMotorEntity.setFreeze(0);
              }
              // Exceeding the panel count is only logged; the batch is still saved.
              if (partsMotorEntity.getSurplus() > Constant.partsControlPanelCount.COUNT.getCount()) {
                log.error(OrderFormEnum.OrderMsg.PARTS_MOTOR_ERROR.getMsg());
              }
              // The same batch object can be added more than once, from several line items or
              // orders.
              thawsList.add(partsMotorEntity);
              if (num == 0) {
                break;
              }
            }
          }
        }
        // The order is queued for cancellation even when no frozen batch matched or num stayed
        // above 0.
        cancelList.add(formVO);
      }
    }

    // If no batch was changed across all overdue orders, neither stock nor any order state is
    // written in this run.
    if (!orderFormVOS.isEmpty() && !thawsList.isEmpty()) {
      partsMotorService.freezeList(thawsList);
      Map<String, Object> data = new HashMap<>();
      data.put("orderIds", StringUtils.join(cancelList.stream()
          .map(OrderFormVO::getId).collect(Collectors.toList()), ","));
      data.put("orderStatus", OrderFormEnum.OrderStatus.CANCEL.getCode());
      orderFormService.updateOrderStates(data);
    }
    log.debug("定时任务取消订单cancelOrder执行成功");
  }



}
