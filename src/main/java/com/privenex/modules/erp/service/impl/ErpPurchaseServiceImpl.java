/*
 * Spring service for purchase orders. Beside plain DAO delegation, it saves a purchase with its
 * product lines and computed total, reports whether a purchase's approval is still waiting, and
 * converts a purchase into a transfer requisition. The conversion inserts a pending approval, then
 * a requisition pointing at it, then requisition lines copied from the purchase lines, and last a
 * purchase-to-requisition link whose presence blocks a second conversion. Both multi-step methods
 * run in Spring transactions, so a runtime exception midway undoes the earlier inserts.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.common.exception.RRException;
import com.privenex.common.utils.Constant;
import com.privenex.common.utils.Query;
import com.privenex.modules.approve.dao.ApproveDao;
import com.privenex.modules.approve.entity.ApproveConfigEntity;
import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.service.ApproveConfigService;
import com.privenex.modules.erp.dao.ErpPurchaseDao;
import com.privenex.modules.erp.dao.ErpPurchaseProductDao;
import com.privenex.modules.erp.dao.ErpRequisitionDao;
import com.privenex.modules.erp.dao.ErpRequisitionProductDao;
import com.privenex.modules.erp.dao.PurchaseToRequisitionDao;
import com.privenex.modules.erp.entity.ErpPurchaseEntity;
import com.privenex.modules.erp.entity.ErpPurchaseProductEntity;
import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import com.privenex.modules.erp.entity.ErpRequisitionProductEntity;
import com.privenex.modules.erp.entity.PurchaseToRequisitionEntity;
import com.privenex.modules.erp.service.ErpPurchaseService;
import com.privenex.modules.erp.service.PurchaseToRequisitionService;
import com.privenex.modules.erp.vo.ErpPurchaseVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 采购 服务类接口实现类
 */
@Service("erpPurchaseService")
public class ErpPurchaseServiceImpl implements ErpPurchaseService {
	
	@Autowired
	private ErpPurchaseDao erpPurchaseDao;
	@Autowired
	private ApproveDao approveDao;
	@Autowired
	private ErpPurchaseProductDao erpPurchaseProductDao;
	@Autowired
	private ErpRequisitionDao erpRequisitionDao;
	@Autowired
	private ErpRequisitionProductDao erpRequisitionProductDao;
	@Autowired
	private PurchaseToRequisitionDao purchaseToRequisitionDao;
	@Autowired
	private ApproveConfigService approveConfigService;
	@Autowired
	private PurchaseToRequisitionService purchaseToRequisitionService;

	@Override
	public ErpPurchaseEntity queryObject(Integer id) {
		return erpPurchaseDao.queryObject(id);
	}
	
	@Override
	public List<ErpPurchaseEntity> queryList(Map<String, Object> map){
		return erpPurchaseDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return erpPurchaseDao.queryTotal(map);
	}
	
	@Override
	public void save(ErpPurchaseEntity erpPurchase){
		erpPurchaseDao.save(erpPurchase);
	}
	
	@Override
	public void update(ErpPurchaseEntity erpPurchase){
		erpPurchaseDao.update(erpPurchase);
	}
	
	@Override
	public void delete(Integer id){
		erpPurchaseDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		erpPurchaseDao.deleteBatch(ids);
	}

	/**
	 * 保存并返回ID
	 */
	@Override
	@Transactional
	public Long saveReturnId(ErpPurchaseEntity erpPurchase){
		// The DAO's return value is what this method returns, but the loop below reads the id from
		// erpPurchase itself, so the insert must also fill getId() on the entity.
		Long id = erpPurchaseDao.saveReturnId(erpPurchase);

		//保存商品数据
		for (ErpPurchaseProductEntity productEntity : erpPurchase.getPurchaseProductList()) {
			// Each line is tied to the new purchase and takes its department, overwriting whatever
			// the caller had set, before the batch insert.
			productEntity.setPurchaseId(erpPurchase.getId());

			productEntity.setDeptId(erpPurchase.getDeptId());
		}
		//批量保存
		erpPurchaseProductDao.adds(erpPurchase.getPurchaseProductList());
		//统计订单金额
		BigDecimal total = erpPurchaseProductDao.getCountTotal(erpPurchase.getId());
		// The total can only be summed once the lines are stored, so the purchase is written
		// twice: first inserted to obtain its id, then updated here with the total.
		erpPurchase.setTotalMoney(total);
		erpPurchaseDao.update(erpPurchase);

		return id;
	}

	@Override
	public List<ErpPurchaseVO> erpPurchaseListInApproveIds(Query query) {
		return erpPurchaseDao.erpPurchaseListInApproveIds(query);
	}

	@Override
	public boolean checkErpPurchase(Integer purchaseId) {
		// A missing purchase and a purchase without an approval record both return false, the same
		// answer as an approval that is no longer waiting.
		ErpPurchaseEntity entity = this.queryObject(purchaseId);
		if(null == entity){
			return false;
		}
		ApproveEntity approveEntity = approveDao.queryObject(entity.getApproveId());
		if(null == approveEntity){
			return false;
		}
		//为待审批状态
		return approveEntity.getStatus() == Constant.ApproveStatus.WAIT.getStatus();
	}

	/**
	 * Turns a purchase into a transfer requisition with its own pending approval, all in one
	 * transaction. Each RRException rolls back everything saved before it. A purchase that is
	 * already linked to a requisition is left as it is.
	 */
	@Override
	@Transactional
	public void forwardNewRequisition(ErpPurchaseEntity entity,Long userId) {
		//已经存在了关联, 不再生成调拨单
		if(!purchaseToRequisitionService.getWithPurchaseIdOrRequisitionId(entity.getId(),null).isEmpty()){
			return;
		}
		// Lines are reloaded by purchaseId from the database rather than taken from
		// entity.getPurchaseProductList(), so only saved lines are copied; if none are saved,
		// nothing is written.
		Map<String,Object> map = new HashMap<>();
		map.put("purchaseId",entity.getId());
		List<ErpPurchaseProductEntity> erpPurchaseProductEntities = erpPurchaseProductDao.queryList(map);
		if(erpPurchaseProductEntities.isEmpty()){
			throw new RRException("参数错误");
		}
		// The approval config for the ERP_SUPPLY type must exist, because the new approval record
		// references its id.
		ApproveConfigEntity approveConfigEntity = approveConfigService.get(Constant.ApproveType.ERP_SUPPLY.getConfig_code());
		if(approveConfigEntity == null){
			throw new RRException("参数错误");
		}
		// The approval is saved before the requisition because the requisition stores
		// approve.getId(), which is read after this insert.
		ApproveEntity approve = new ApproveEntity();
		approve.setStatus(Constant.ApproveStatus.WAIT.getStatus());
		approve.setApproveConfigId(approveConfigEntity.getId());
		approve.setUserId(userId);
		approveDao.save(approve);

		// The requisition is inbound to the purchase's repository, starts in the wait-check status
		// and is typed as partner; its department comes from the purchase and its user from the
		// caller.
		ErpRequisitionEntity erpRequisitionEntity = new ErpRequisitionEntity();
		List<ErpRequisitionProductEntity> productEntityList = new ArrayList<>();
		erpRequisitionEntity.setDeptId(entity.getDeptId());
		erpRequisitionEntity.setUserId(userId);
		erpRequisitionEntity.setDescribe("加盟商采购转调拨");
		erpRequisitionEntity.setRepositoryInId(entity.getRepositoryId());
		erpRequisitionEntity.setStatus(Constant.RequisitionStatus.WAIT_CHECK.getStatus());
		erpRequisitionEntity.setType(Constant.supplierType.PARTNER.getType());
		erpRequisitionEntity.setApproveId(approve.getId());
		erpRequisitionDao.save(erpRequisitionEntity);
		// This loop runs after the requisition insert because each line needs
		// erpRequisitionEntity.getId().
		for(ErpPurchaseProductEntity source :erpPurchaseProductEntities){
			ErpRequisitionProductEntity target = new ErpRequisitionProductEntity();
			// The purchase line's total becomes the requisition piece count, and the product id is
			// converted with longValue() for the requisition line.
			target.setPiece(source.getTotal());
			target.setRequisitionId(erpRequisitionEntity.getId());
			target.setProductId(source.getProductId().longValue());
			target.setProductName(source.getProductName());
			productEntityList.add(target);
		}
		erpRequisitionProductDao.adds(productEntityList);

		//开始建立关联
		PurchaseToRequisitionEntity bridgeEntity = new PurchaseToRequisitionEntity();
		// The link is written last in the same transaction, so the guard at the top finds it only
		// together with a requisition and its lines.
		bridgeEntity.setPurchaseId(entity.getId());
		bridgeEntity.setRequisitionId(erpRequisitionEntity.getId());
		purchaseToRequisitionDao.save(bridgeEntity);
	}
}
