/*
 * Spring service for requisition product lines that, beside DAO delegation, joins lines with
 * warehouse stock and with the purchase lines they were made from.
 * listRequisitionProductStorehouseVO loads lines through a filter map, adds their product ids to
 * that same map to fetch stock rows, and builds views carrying an enough-stock flag.
 * listSupplyProductInfoListVO reuses that result for one requisition, finds the linked purchase
 * and merges each stock view with its purchase line. Both methods change the map the caller passes
 * in.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.ErpPurchaseProductDao;
import com.privenex.modules.erp.dao.ErpRequisitionProductDao;
import com.privenex.modules.erp.dao.PurchaseToRequisitionDao;
import com.privenex.modules.erp.dao.StorehouseDao;
import com.privenex.modules.erp.entity.ErpPurchaseProductEntity;
import com.privenex.modules.erp.entity.ErpRequisitionProductEntity;
import com.privenex.modules.erp.entity.PurchaseToRequisitionEntity;
import com.privenex.modules.erp.entity.StorehouseEntity;
import com.privenex.modules.erp.service.ErpRequisitionProductService;
import com.privenex.modules.erp.vo.ErpRequisitionProductStorehouseVO;
import com.privenex.modules.erp.vo.ErpSupplyProductInfoVO;
import com.qiniu.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 商品关联 实现类
 * </p>
 *
 */
@Service
public class ErpRequisitionProductImpl implements ErpRequisitionProductService {

    @Autowired
    private ErpRequisitionProductDao erpRequisitionProductDao;

    @Autowired
    private StorehouseDao storehouseDao;

    @Autowired
    private PurchaseToRequisitionDao purchaseToRequisitionDao;

    @Autowired
    private ErpPurchaseProductDao erpPurchaseProductDao;

    @Override
    public ErpRequisitionProductEntity queryObject(Long id) {
        return erpRequisitionProductDao.queryObject(id);
    }

    @Override
    public List<ErpRequisitionProductEntity> queryList(Map<String, Object> map) {
        return erpRequisitionProductDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return erpRequisitionProductDao.queryTotal(map);
    }

    @Override
    public void save(ErpRequisitionProductEntity requisitionProductEntity) {
        erpRequisitionProductDao.save(requisitionProductEntity);
    }

    @Override
    public void update(ErpRequisitionProductEntity requisitionProductEntity) {
        erpRequisitionProductDao.update(requisitionProductEntity);
    }

    @Override
    public void delete(Long id) {
        this.deleteBatch(new Long[]{id});
    }

    @Override
    public void deleteBatch(Long[] ids) {
        erpRequisitionProductDao.deleteBatch(ids);
    }

    @Override
    public void deleteByRequisition(Long id) {
        erpRequisitionProductDao.deleteByRequisition(id);
    }

    @Override
    public ErpRequisitionProductEntity queryByProductAndRequisition(Long productId, Long requisitionId) {
        // This returns the first line matching both ids, or null when none match; any further
        // matches are ignored.
        Map<String,Object> map=new HashMap<>();
        map.put("productId",productId);
        map.put("requisitionId",requisitionId);
        List<ErpRequisitionProductEntity> list=erpRequisitionProductDao.queryList(map);
        ErpRequisitionProductEntity entity=null;
        if(list.size()>0){
            entity=list.get(0);
        }
        return entity;
    }

    @Override
    public List<ErpRequisitionProductStorehouseVO> listRequisitionProductStorehouseVO(Map<String, Object> map) {
        List<ErpRequisitionProductStorehouseVO> list = new ArrayList<>();
        //查询商品信息
        List<ErpRequisitionProductEntity> productEntities = erpRequisitionProductDao.queryList(map);
        if(productEntities.isEmpty()){
            return list;
        }
        //获取IDS
        List<Long> productIds = productEntities.stream().map(ErpRequisitionProductEntity::getProductId).collect(Collectors.toList());
        map.put("productIds", StringUtils.join(productIds,","));
        //查询商品库存表
        List<StorehouseEntity> storehouses = storehouseDao.queryList(map);

        // A line gets one view per stock row with the same product id, so a product stocked in two
        // repositories yields two views; status stays true only when no stock row matched.
        for(ErpRequisitionProductEntity entity: productEntities){
            boolean status = true;
            for(StorehouseEntity store : storehouses){
                if(entity.getProductId().equals(store.getProductId().longValue())){
                    status = false;
                    ErpRequisitionProductStorehouseVO erpProduct = new ErpRequisitionProductStorehouseVO();
                    BeanUtils.copyProperties(entity,erpProduct);
                    // Stock equal to the pieces counts as enough: stock 10 against piece 10 gives
                    // 0, and 0 >= 0 is true.
                    erpProduct.setIsEnough(store.getStock().intValue() - entity.getPiece() >=0 );
                    erpProduct.setRepositoryName(store.getRepositoryName());
                    erpProduct.setStock(store.getStock());
                    list.add(erpProduct);
                }
            }
            // A line with no stock row is still listed, with zero stock, an empty repository name
            // and isEnough false.
            if(status){
                ErpRequisitionProductStorehouseVO erpProduct = new ErpRequisitionProductStorehouseVO();
                BeanUtils.copyProperties(entity,erpProduct);
                erpProduct.setIsEnough(false);
                erpProduct.setRepositoryName("");
                erpProduct.setStock(0);
                list.add(erpProduct);
            }
        }

        return list;
    }

    @Override
    public List<ErpSupplyProductInfoVO> listSupplyProductInfoListVO(Map<String, Object> map) {
        List<ErpSupplyProductInfoVO> voList = new ArrayList<>();

        // Without a requisitionId, the method returns an empty list before any query runs.
        if(null == map.get("requisitionId")){
            //没有调拨单ID
            return voList;
        }
        //查询调拨商品及库存
        List<ErpRequisitionProductStorehouseVO> list = this.listRequisitionProductStorehouseVO(map);
        //查询调拨单子是否是采购来的
        List<PurchaseToRequisitionEntity> requisitionEntities = purchaseToRequisitionDao.getWithPurchaseIdOrRequisitionId(map);
        // The link query gets the map after listRequisitionProductStorehouseVO has added
        // productIds to it, so that key is present in this query as well.
        if(requisitionEntities.isEmpty()){
            //表示是手动创建的调拨单子
            return voList;
        }

        // Clearing leaves purchaseId as the only filter for the purchase lines and also empties
        // the caller's map; if several links exist, only the first link's purchase is used.
        map.clear();
        map.put("purchaseId",requisitionEntities.get(0).getPurchaseId());
        List<ErpPurchaseProductEntity> productEntities = erpPurchaseProductDao.queryList(map);

        for(ErpRequisitionProductStorehouseVO storehouseVO : list){
            for(ErpPurchaseProductEntity productEntity : productEntities){
                // Each stock view pairs with the first purchase line that has the same product id;
                // views without such a line are dropped, and a product with two stock views yields
                // two entries.
                if(storehouseVO.getProductId().equals(productEntity.getProductId().longValue())){
                    ErpSupplyProductInfoVO infoVO = new ErpSupplyProductInfoVO();
                    //直接copy数据
                    BeanUtils.copyProperties(storehouseVO,infoVO);
                    // The order of the two copies matters: any property present in both sources
                    // ends up with the purchase line's value, because the second copy overwrites
                    // the first.
                    BeanUtils.copyProperties(productEntity,infoVO);
                    voList.add(infoVO);
                    break;
                }
            }
        }
        return voList;
    }
}
