/*
 * Keeps per-repository stock rows (one StorehouseEntity per product and repository) and moves
 * quantities through three document flows: purchase stock-in, requisition stock-out from the
 * source repository, and requisition stock-in to the target repository. Each flow loads the
 * document, checks its state and approval, and loads its product lines. It then fetches the
 * matching stock rows, splits the lines into increments of existing rows and inserts of new rows,
 * batch-writes them and marks the document so it is not processed twice. A requisition is accepted
 * for stock-in only after requisitionStockOut has set its status to STOCK_OUT. The remaining
 * methods adjust one row directly or pass straight through to StorehouseDao.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.common.exception.RRException;
import com.privenex.common.utils.Constant;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.service.ApproveService;
import com.privenex.modules.erp.dao.ErpPurchaseDao;
import com.privenex.modules.erp.dao.ErpPurchaseProductDao;
import com.privenex.modules.erp.dao.ErpRequisitionDao;
import com.privenex.modules.erp.dao.ErpRequisitionProductDao;
import com.privenex.modules.erp.dao.RepositoryDao;
import com.privenex.modules.erp.dao.StorehouseDao;
import com.privenex.modules.erp.entity.ErpPurchaseEntity;
import com.privenex.modules.erp.entity.ErpPurchaseProductEntity;
import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import com.privenex.modules.erp.entity.ErpRequisitionProductEntity;
import com.privenex.modules.erp.entity.RepositoryEntity;
import com.privenex.modules.erp.entity.StorehouseEntity;
import com.privenex.modules.erp.service.StorehouseService;
import com.privenex.modules.erp.vo.StorehouseProductVO;
import com.qiniu.util.StringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 仓库Service接口实现
 */

@Service
public class StorehouseImpl implements StorehouseService {

    /**
     * Stock rows table; every flow below reads rows from it and writes the adjusted quantities
     * back through it.
     */
    @Autowired
    private StorehouseDao storehouseDao;

    @Autowired
    private ApproveService approveService;

    @Autowired
    private ErpPurchaseDao purchaseDao;

    @Autowired
    private ErpPurchaseProductDao erpPurchaseProductDao;

    @Autowired
    private RepositoryDao repositoryDao;

    @Autowired
    private ErpRequisitionProductDao erpRequisitionProductDao;

    @Autowired
    private ErpRequisitionDao erpRequisitionDao;

    /**
     * 根据自增id查询详情
     *
     * @param id 自增id
     * @return ErpStock
     */
    @Override
    public StorehouseEntity queryObject(Long id) {
        return storehouseDao.queryObject(id);
    }

    /**
     * 根据map查询列表
     *
     * @param map
     * @return ErpStock列表
     */
    @Override
    public List<StorehouseEntity> queryList(Map<String, Object> map) {
        return storehouseDao.queryList(map);
    }

    /**
     * 根据map查询条数
     *
     * @param map
     * @return ErpStock总条数
     */
    @Override
    public int queryTotal(Map<String, Object> map) {
        return storehouseDao.queryTotal(map);
    }

    /**
     * 保存
     *
     * @param erpStock 实体类
     */
    @Override
    public void save(StorehouseEntity erpStock) {
        storehouseDao.save(erpStock);
    }

    /**
     * 更新
     *
     * @param erpStock 实体类
     */
    @Override
    public void update(StorehouseEntity erpStock) {
        storehouseDao.update(erpStock);
    }

    /**
     * 删除
     *
     * @param id 自增id
     */
    @Override
    public void delete(Long id) {
        storehouseDao.delete(id);
    }


    /**
     * 批量删除
     *
     * @param ids 自增id列表
     */
    @Override
    public void deleteBatch(Long[] ids) {
        storehouseDao.deleteBatch(ids);
    }


    /**
     * 采购单入库
     *
     * @param purchaseId 采购单id
     */
    @Override
    @Transactional
    public R purchaseStockIn(Long purchaseId) {
        // 1.根据采购单id查询采购单 如果采购单已经入库 则不需要再次入库
        ErpPurchaseEntity erpPurchaseEntity = purchaseDao.queryObject(purchaseId);
        // All rejections here return an R error instead of throwing, and no stock has been written
        // yet, so there is nothing to undo.
        if (null == erpPurchaseEntity) {
            return R.error("采购单数据错误!");
        } else if (erpPurchaseEntity.getIsStockIn() == Constant.CommonStatus.TRUE.getStatus()) {
            return R.error("采购单不可重复入库!");
        }

        // 2.判断当前采购单是否 审核完成 如果审核完成 则可以入库
        ApproveEntity approveEntity = null;
        // Approval is checked only when the purchase carries an approveId; a purchase without one
        // goes straight to stock-in.
        if (null != erpPurchaseEntity.getApproveId()) {
            approveEntity = approveService.queryApprove(erpPurchaseEntity.getApproveId());
            if (approveEntity.getStatus() != Constant.ApproveStatus.AGREE.getStatus()) {
                return R.error("当前采购单还未审核完成!");
            }
        }

        // 3.根据采购单id查询所有商品
        Map<String, Object> map = new HashMap<>();
        map.put("purchaseId", purchaseId.toString());
        List<ErpPurchaseProductEntity> erpPurchaseProductEntities = erpPurchaseProductDao.queryList(map);
        if (erpPurchaseProductEntities.size() == 0) {
            return R.error("采购单数据错误!");
        }

        // Product ids are joined comma-separated, e.g. [3, 7] becomes "3,7", and are sent with the
        // purchase's repositoryId to fetch the existing stock rows of those products in that
        // repository.
        List<Integer> productIds = erpPurchaseProductEntities.stream().map(ErpPurchaseProductEntity::getProductId).collect(Collectors.toList());
        map.clear();
        map.put("productIds", StringUtils.join(productIds, ","));
        map.put("repositoryId", erpPurchaseEntity.getRepositoryId());
        List<StorehouseEntity> entities = storehouseDao.listByProductIds(map);

        // 4.根据当前仓库查询仓库信息
        RepositoryEntity repositoryEntity = repositoryDao.queryObject(erpPurchaseEntity.getRepositoryId());

        // 拆分为增加和修改 然后批量操作数据库
        List<StorehouseEntity> updates = new ArrayList<>();
        List<StorehouseEntity> adds = new ArrayList<>();
        // Example: an existing row for product 3 has stock 10, and the lines are product 3 total 5
        // and product 7 total 2. Row 3 becomes 15 and goes to updates, and a new row for product 7
        // with stock 2 goes to adds. A product on two lines gets both totals added to the same row
        // object, which then appears twice in updates.
        for (ErpPurchaseProductEntity product : erpPurchaseProductEntities) {
            boolean state = true;
            for (StorehouseEntity storehouse : entities) {
                if (storehouse.getProductId().equals(product.getProductId())) {
                    state = false;
                    storehouse.setStock(storehouse.getStock() + product.getTotal());
                    updates.add(storehouse);
                    break;
                }
            }

            if (state) {
                // New rows copy the repository name from repositoryEntity, so the purchase's
                // repository must exist for any product not yet stocked there.
                StorehouseEntity newStorehouseProduct = new StorehouseEntity();
                newStorehouseProduct.setProductId(product.getProductId());
                newStorehouseProduct.setProductName(product.getProductName());
                newStorehouseProduct.setStock(product.getTotal());
                newStorehouseProduct.setRepositoryId(erpPurchaseEntity.getRepositoryId());
                newStorehouseProduct.setRepositoryName(repositoryEntity.getName());
                adds.add(newStorehouseProduct);
            }
        }

        // The batch DAO calls are skipped for empty lists, so a purchase whose products are all
        // already stocked performs no insert.
        if (updates.size() > 0) {
            storehouseDao.updates(updates);
        }

        if (adds.size() > 0) {
            storehouseDao.adds(adds);
        }

        // The purchase is flagged as stocked in within the same transaction as the stock writes,
        // so a later call is rejected by the isStockIn check at the start.
        erpPurchaseEntity.setIsStockIn(Constant.CommonStatus.TRUE.getStatus());
        purchaseDao.update(erpPurchaseEntity);
        return R.ok();
    }


    @Override
    @Transactional
    public R requisitionStockIn(Long requisitionId) {

        // 1.根据调拨id查询调拨单详情
        ErpRequisitionEntity erpRequisitionEntity = erpRequisitionDao.queryObject(requisitionId);
        if (null == erpRequisitionEntity) {
            return R.error("调拨单数据错误!");
        }
        // Only STOCK_OUT is accepted. STOCK_IN is reported as a repeat, and any other status means
        // the goods have not left the source repository yet.
        if (erpRequisitionEntity.getStatus() == Constant.RequisitionStatus.STOCK_IN.getStatus()) {
            return R.error("当前调拨单已入库,请不要重复操作!");
        } else if (erpRequisitionEntity.getStatus() != Constant.RequisitionStatus.STOCK_OUT.getStatus()) {
            return R.error("当前调拨单还未出库");
        }

        // 2.根据调拨单查询 审核状态
        ApproveEntity approveEntity = approveService.queryApprove(erpRequisitionEntity.getApproveId());
        // Unlike the purchase flow, the approval is always looked up here, using the requisition's
        // approveId.
        if (approveEntity.getStatus() != Constant.ApproveStatus.AGREE.getStatus()) {
            return R.error("当前审核还没有通过");
        }

        // 3.调拨单审核通过以后 开始入库
        Map<String, Object> map = new HashMap<>();
        map.put("requisitionId", requisitionId);
        List<ErpRequisitionProductEntity> productLists = erpRequisitionProductDao.queryList(map);

        // 3.1.商品数量为空 判断当前物品数量是否为空
        if (productLists.size() == 0) {
            // An empty product list returns a generic error with no message.
            return R.error();
        }

        // 4.根据商品查询出所有需要添加或者修改商品
        map.clear();
        // The lookup keys are the same as in the purchase flow, but the rows are read from the
        // target repository (repositoryInId) and through queryList.
        map.put("productIds", StringUtils.join(productLists.stream().map(ErpRequisitionProductEntity::getProductId).collect(Collectors.toList()), ","));
        map.put("repositoryId", erpRequisitionEntity.getRepositoryInId());
        List<StorehouseEntity> storehouseLists = storehouseDao.queryList(map);
        RepositoryEntity repositoryEntity = repositoryDao.queryObject(erpRequisitionEntity.getRepositoryInId());

        // 拆分为增加和修改
        List<StorehouseEntity> updates = new ArrayList<>();
        List<StorehouseEntity> adds = new ArrayList<>();
        for (ErpRequisitionProductEntity product : productLists) {
            boolean state = true;
            for (StorehouseEntity storehouse : storehouseLists) {
                // The line's productId is converted with intValue before comparing, because boxed
                // equals is type-sensitive and a Long never equals an Integer.
                if (storehouse.getProductId().equals(product.getProductId().intValue())) {
                    state = false;
                    // Requisition lines use piece as the quantity where purchase lines use total.
                    // Example: a row with stock 4 and a line of 6 pieces becomes 10.
                    storehouse.setStock(storehouse.getStock() + product.getPiece());
                    updates.add(storehouse);
                    break;
                }
            }

            if (state) {
                StorehouseEntity newStorehouseProduct = new StorehouseEntity();
                newStorehouseProduct.setProductId(product.getProductId().intValue());
                newStorehouseProduct.setProductName(product.getProductName());
                newStorehouseProduct.setStock(product.getPiece());
                newStorehouseProduct.setRepositoryId(erpRequisitionEntity.getRepositoryInId());
                newStorehouseProduct.setRepositoryName(repositoryEntity.getName());
                adds.add(newStorehouseProduct);
            }
        }

        if (updates.size() > 0) {
            storehouseDao.updates(updates);
        }

        if (adds.size() > 0) {
            storehouseDao.adds(adds);
        }

        // 修改调拨单状态: in the same transaction as the stock writes, so a failure of either leaves
        // neither stock nor status changed
        erpRequisitionEntity.setStockInTime(new Timestamp(System.currentTimeMillis()));
        erpRequisitionEntity.setStatus(Constant.RequisitionStatus.STOCK_IN.getStatus());
        erpRequisitionDao.update(erpRequisitionEntity);
        return R.ok();
    }


    /**
     * 调拨单出库
     *
     * @param entity 调拨单详情
     */
    @Override
    @Transactional
    public R requisitionStockOut(ErpRequisitionEntity entity) {

        // The map is not cleared, so requisitionId is still present when productIds and
        // repositoryId are added for the stock lookup.
        Map<String, Object> map = new HashMap<>();
        // 1.查询调拨单货物
        map.put("requisitionId", entity.getId());
        List<ErpRequisitionProductEntity> productList = erpRequisitionProductDao.queryList(map);
        if (productList.size() == 0) {
            return R.error("调拨单商品数据错误!出库失败");
        }

        // 2.查询仓库货物数量
        map.put("productIds", StringUtils.join(productList.stream().map(ErpRequisitionProductEntity::getProductId).collect(Collectors.toList()), ","));
        map.put("repositoryId", entity.getRepositoryOutId());
        // The stock rows are read from the source repository (repositoryOutId).
        List<StorehouseEntity> storehouseLists = storehouseDao.listByProductIds(map);

        // 3.开始比对仓库货物数量
        List<StorehouseEntity> stockOuts = new ArrayList<>();
        // Each stock row is paired with the line for the same product, and it is decremented only
        // if its stock covers that line's pieces.
        for (StorehouseEntity storehouse : storehouseLists) {
            for (ErpRequisitionProductEntity product : productList) {
                if (product.getProductId().equals(storehouse.getProductId().longValue())
                        && storehouse.getStock() >= product.getPiece()) {
                    int stock = storehouse.getStock() - product.getPiece();
                    storehouse.setStock(stock);
                    stockOuts.add(storehouse);
                    break;
                }
            }
        }

        // 4.有商品库存不足(或无库存) 则不出库
        if (stockOuts.size() != productList.size()) {
            return R.error("调拨单商品库存不足!出库失败");
        }

        // 5.执行出库操作
        storehouseDao.updates(stockOuts);

        // 6.修改调拨单状态
        entity.setStatus(Constant.RequisitionStatus.STOCK_OUT.getStatus());
        entity.setStockOutTime(new Timestamp(System.currentTimeMillis()));
        erpRequisitionDao.update(entity);
        return R.ok();
    }

    /**
     * 零部件和马达入库
     * @param storehouse
     * @param count
     */
    @Override
    public R partsMotorStockIn(StorehouseEntity storehouse, int count) {
        // The row is found by the productId and repositoryId of the passed entity. Only those two
        // fields are read from it.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", storehouse.getProductId() );
        map.put("repositoryId", storehouse.getRepositoryId());
        StorehouseEntity storehouseEntity = storehouseDao.findByProductIdAndRepositoryId(map);
        // A missing row throws RRException instead of returning an R error, unlike the document
        // flows above.
        if (storehouseEntity == null){
            throw new RRException("数据丢失");
        }
        // count is added as given, with no sign check. Example: stock 8 with count 3 becomes 11.
        storehouseEntity.setStock(storehouseEntity.getStock() + count);
        storehouseDao.update(storehouseEntity);
        return R.ok();
    }

    /**
     * 零部件和马达出库
     * @param storehouse
     * @param count
     */
    @Override
    public R partsMotorStockOut(StorehouseEntity storehouse, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", storehouse.getProductId() );
        map.put("repositoryId", storehouse.getRepositoryId());
        StorehouseEntity storehouseEntity = storehouseDao.findByProductIdAndRepositoryId(map);
        if (storehouseEntity == null){
            throw new RRException("数据丢失");
        }
        // Equal stock is allowed and leaves zero. Example: stock 5 with count 5 becomes 0, while
        // count 6 returns "仓库数量不足" and nothing is written.
        if (storehouseEntity.getStock() < count){
            return R.error("仓库数量不足");
        }
        storehouseEntity.setStock(storehouseEntity.getStock() - count);
        storehouseDao.update(storehouseEntity);
        return R.ok();
    }

    /**
     * Returns the product view for one repository straight from the DAO query.
     */
    @Override
    public List<StorehouseProductVO> storehouseProductList(Long repositoryId) {
        return storehouseDao.storehouseProductList(repositoryId);
    }

    /**
     * The serivalServer value is passed through unchanged to the DAO query of the same name.
     */
    @Override
    public List<StorehouseProductVO> storehouseProductListBySerivalServer(Long serivalServer) {
        return storehouseDao.storehouseProductListBySerivalServer(serivalServer);
    }
}
