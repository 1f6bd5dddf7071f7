/*
 * Spring service for transfer requisitions that mostly forwards to ErpRequisitionDao, returning
 * view objects from list queries. Saving writes the requisition and then its product lines in one
 * transaction. The stock check loads a requisition's lines for one repository, fetches stock rows
 * for those product ids from StorehouseDao through the same map, and reports whether each line is
 * covered.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.common.exception.RRException;
import com.privenex.common.utils.Query;
import com.privenex.modules.erp.dao.ErpRequisitionDao;
import com.privenex.modules.erp.dao.ErpRequisitionProductDao;
import com.privenex.modules.erp.dao.StorehouseDao;
import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import com.privenex.modules.erp.entity.ErpRequisitionProductEntity;
import com.privenex.modules.erp.entity.StorehouseEntity;
import com.privenex.modules.erp.service.ErpRequisitionService;
import com.privenex.modules.erp.vo.ErpRequisitionVO;
import com.privenex.modules.erp.vo.ErpSupplyListVO;
import com.qiniu.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 业务实现类
 * </p>
 *
 */
@Service
public class ErpRequisitionImpl implements ErpRequisitionService {

    @Autowired
    private ErpRequisitionDao erpRequisitionDao;

    @Autowired
    private ErpRequisitionProductDao erpRequisitionProductDao;

    @Autowired
    private StorehouseDao storehouseDao;

    @Override
    public ErpRequisitionEntity queryObject(Long id) {
        return erpRequisitionDao.queryObject(id);
    }

    @Override
    public List<ErpRequisitionVO> queryList(Map<String, Object> map) {
        return erpRequisitionDao.queryListVO(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return erpRequisitionDao.queryTotal(map);
    }

    @Override
    @Transactional
    public void save(ErpRequisitionEntity requisitionEntity) {
        // The requisition is inserted first so its generated id can be copied onto each product
        // line before the batch insert; getProductList() must not be null, or the loop throws.
        erpRequisitionDao.save(requisitionEntity);
        for(ErpRequisitionProductEntity entity :requisitionEntity.getProductList()){
            entity.setRequisitionId(requisitionEntity.getId());
        }
        erpRequisitionProductDao.adds(requisitionEntity.getProductList());
    }

    @Override
    public void update(ErpRequisitionEntity requisitionEntity) {
        erpRequisitionDao.update(requisitionEntity);
    }

    @Override
    public void delete(Long id) {
        // A single delete is wrapped in a one-element array, so both paths use the same DAO batch
        // call.
        this.deleteBatch(new Long[]{id});
    }

    @Override
    public void deleteBatch(Long[] ids) {
        erpRequisitionDao.deleteBatch(ids);
    }

    @Override
    public List<ErpRequisitionVO> erpRequisitionListInApproveIds(Map<String, Object> map) {
        return erpRequisitionDao.erpRequisitionListInApproveIds(map);
    }

    @Override
    public List<ErpSupplyListVO> erpSupplyListVO(Query query) {
        return erpRequisitionDao.erpSupplyListVO(query);
    }

    @Override
    public boolean checkWarehouseStock(Long requisitionId,Integer repositoryId) {
        Map<String,Object> map = new HashMap<>();
        map.put("requisitionId",requisitionId);
        map.put("repositoryId",repositoryId);
        List<ErpRequisitionProductEntity> productEntities = erpRequisitionProductDao.queryList(map);
        if(productEntities.isEmpty()){
            // A requisition with no lines for that repository is treated as an error rather than
            // as trivially in stock; the exception carries an empty message.
            throw new RRException("");
        }
        //获取IDS
        List<Long> productIds = productEntities.stream().map(ErpRequisitionProductEntity::getProductId).collect(Collectors.toList());
        // Product ids are passed as one comma-joined string, for example [3, 7] becomes "3,7",
        // next to the requisitionId and repositoryId already in the map.
        map.put("productIds", StringUtils.join(productIds,","));
        //查询商品库存表
        List<StorehouseEntity> storehouses = storehouseDao.queryList(map);
        // When the number of stock rows differs from the number of lines, for example if a product
        // has no stock row in the result, false is returned without comparing quantities.
        if(productEntities.size() != storehouses.size()){
            return false;
        }
        boolean state = true;
        for(ErpRequisitionProductEntity entity: productEntities){
            for(StorehouseEntity house : storehouses){
                // A line fails when its matching stock row holds fewer units than its piece count,
                // such as stock 5 against 8 pieces giving -3; break only leaves the inner loop,
                // and the outer loop continues with state already false.
                if(house.getProductId().equals(entity.getProductId().intValue()) && house.getStock().intValue() - entity.getPiece() < 0){
                    state = false;
                    break;
                }
            }
        }
        return state;
    }
}
