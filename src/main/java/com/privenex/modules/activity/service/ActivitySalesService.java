package com.privenex.modules.activity.service;

import com.privenex.modules.activity.dto.ActivitySalesDTO;
import com.privenex.modules.activity.dto.ActivitySalesOrderConfirmDTO;
import com.privenex.modules.activity.dto.ActivitySalesOrderConfirmInfoDTO;
import com.privenex.modules.activity.entity.ActivitySalesEntity;
import com.privenex.modules.activity.vo.ActivitySalesVO;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;

import java.util.List;
import java.util.Map;

/**
 * 活动销售
 *
 */
public interface ActivitySalesService {

    /**
     * 根据id获取
     *
     * @param id
     * @return
     */
    ActivitySalesEntity queryObject(Long id);

    /**
     * 根据list获取
     *
     * @param map
     * @return
     */
    List<ActivitySalesEntity> queryList(Map<String, Object> map);

    /**
     * 获取活动销售总数
     *
     * @param map
     * @return
     */
    int queryTotal(Map<String, Object> map);

    /**
     * 新增
     *
     * @param activitySales
     */
    void save(ActivitySalesEntity activitySales);

    /**
     * 更新
     *
     * @param activitySales
     */
    void update(ActivitySalesEntity activitySales);

    /**
     * 根据id删除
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
     * 检查更新是否重复
     *
     * @param id
     * @return
     */
    boolean repeat(long id);

    /**
     * 检查更新是否重复
     *
     * @param dto
     * @return
     */
    boolean repeat(ActivitySalesEntity dto);

    /**
     * 更新状态
     *
     * @param activitySales
     */
    void updateStatus(ActivitySalesEntity activitySales);

    /**
     * 查询门店可参与的满赠满返活动
     * @param query
     * @return
     */
    List<Map> queryByProductInAndStoreId(Map<String, Object> query);


    /**
     * 查询在线上商品可参与的满赠满返活动
     *
     * @param query
     * @return
     */
    List<ActivitySalesOrderConfirmInfoDTO> queryProductListEnableSales(Map<String, Object> query);

    /**
     * 根据产品信息及门店id获取可参与的活动销售
     *
     * @param searchMap
     * @return
     */
    ActivitySalesOrderConfirmDTO queryByProductMapListAndStoreId(Map<String, Object> searchMap);

    /**
     * 根据产品信息及门店id获取可参与的活动销售
     *
     * @param searchMap
     * @param callList  返回调用后的可参与满赠满返信息
     * @return
     */
    ActivitySalesOrderConfirmDTO queryByProductMapListAndStoreId(Map<String, Object> searchMap, List<ActivitySalesOrderConfirmInfoDTO> callList);
    /**
     * 校验订单表单
     *
     * @param orderForm
     */
    void checkOrderForm(CreateOrderFormDTO orderForm);

    /**
     * 根据销售编号获取
     *
     * @param id
     * @return
     */
    ActivitySalesDTO queryDTO(Long id);

    /**
     * 门店普通活动销售聚合
     *
     * @param storeId
     * @return
     */
    Map<Long,List<ActivitySalesVO>> queryByStoreIdIn(List<Long> storeId);

    /**
     * 门店销售活动VO转换
     *
     * @param dto
     * @return
     */
    ActivitySalesVO convertDTOToVO(ActivitySalesDTO dto);

    /**
     * 查询门店级别的商品活动销售
     *
     * @param query
     * @return
     */
    List<Map> queryByProductIdsAndStoreIds(Map<Long, List<Long>> query);
}
