/*
 * Manages the product lines of a transfer requisition. Any save, update or delete first checks
 * that the parent requisition is still editable, meaning it has no approval or its approval is
 * still in WAIT status. Saving merges a product into an existing line of the same requisition
 * instead of creating a duplicate. The private isWaitingApprove check is shared by update and
 * delete. Save runs the same check inline against the requisition it loads.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.utils.Constant;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.service.ApproveService;
import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import com.privenex.modules.erp.entity.ErpRequisitionProductEntity;
import com.privenex.modules.erp.service.ErpRequisitionProductService;
import com.privenex.modules.erp.service.ErpRequisitionService;
import com.privenex.modules.sys.controller.AbstractController;

import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 调拨产品表
 */
@RestController
@RequestMapping("erp/requisition/product")
public class ErpRequisitionProductController extends AbstractController {
	@Autowired
	private ErpRequisitionProductService erpRequisitionProductService;
	@Autowired
	private ErpRequisitionService erpRequisitionService;
	@Autowired
	private ApproveService approveService;

	/**
	 * 调拨产品列表
	 *
	 * @param params
	 * @return
	 */
	@RequestMapping("/list")
	@RequiresPermissions("erp:requisitionproduct:list")
	public R list(@RequestParam Map<String, Object> params) {
		List<ErpRequisitionProductEntity> erpRequisitionProductList = erpRequisitionProductService.queryList(params);
		return R.ok().put("list", erpRequisitionProductList);
	}

	/**
	 * 查看调拨产品
	 *
	 * @param id
	 * @return
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("erp:requisitionproduct:info")
	public R info(@PathVariable("id") Long id) {
		ErpRequisitionProductEntity erpRequisitionProduct = erpRequisitionProductService.queryObject(id);

		return R.ok().put("erpRequisitionProduct", erpRequisitionProduct);
	}

	/**
	 * 保存调拨产品 - 已有相同产品则累加数量
	 *
	 * @param erpRequisitionProduct
	 * @return
	 */
	@RequestMapping("/save")
	@RequiresPermissions("erp:requisitionproduct:save")
	@Transactional
	public R save(@RequestBody ErpRequisitionProductEntity erpRequisitionProduct) {
		// The parent requisition is loaded by the requisitionId in the body; the edit check below
		// depends on it.
		ErpRequisitionEntity requisitionEntity = erpRequisitionService.queryObject(erpRequisitionProduct.getRequisitionId());
		// 部门没有审批配置时调拨单没有审批(approveId为空), 可以修改
		if (null == requisitionEntity.getApproveId()
				|| approveService.queryApprove(requisitionEntity.getApproveId()).getStatus() == Constant.ApproveStatus.WAIT.getStatus()) {
			//通过调拨申请id + 产品id 查询调拨产品中已有的产品信息
			ErpRequisitionProductEntity entity = erpRequisitionProductService.queryByProductAndRequisition(erpRequisitionProduct.getProductId(), erpRequisitionProduct.getRequisitionId());
			// When no line exists for this product, the incoming entity is inserted as a new line.
			if (null == entity) {
				erpRequisitionProductService.save(erpRequisitionProduct);
			} else {
				// Quantities add up; for example, an existing line of 5 pieces plus a request of 3
				// becomes 8. The incoming entity itself is not saved.
				entity.setPiece(entity.getPiece() + erpRequisitionProduct.getPiece());
				erpRequisitionProductService.update(entity);
			}
			return R.ok();
		} else {
			return R.error("当前调拨申请已被审核,不能被修改!");
		}
	}

	/**
	 * 修改调拨产品
	 *
	 * @param erpRequisitionProduct
	 * @return
	 */
	@RequestMapping("/update")
	@RequiresPermissions("erp:requisitionproduct:update")
	public R update(@RequestBody ErpRequisitionProductEntity erpRequisitionProduct) {
		// Two checks run here. The stored line's requisition must be editable, and so must any
		// requisition named in the body, so a line cannot be moved into a requisition that is
		// already under review. A line id that finds no stored row skips the first check.
		ErpRequisitionProductEntity entity = erpRequisitionProductService.queryObject(erpRequisitionProduct.getId());
		if (null != entity && !isWaitingApprove(entity)) {
			return R.error("当前调拨申请已被审核,不能被修改!");
		}
		if (null != erpRequisitionProduct.getRequisitionId() && !isWaitingApprove(erpRequisitionProduct)) {
			return R.error("当前调拨申请已被审核,不能被修改!");
		}
		erpRequisitionProductService.update(erpRequisitionProduct);

		return R.ok();
	}

	/**
	 * 删除调拨产品
	 *
	 * @param ids
	 * @return
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("erp:requisitionproduct:delete")
	public R delete(@RequestBody Long[] ids) {
		// Every id is checked before anything is deleted, so one line under a reviewed requisition
		// rejects the whole batch.
		for (Long id : ids) {
			ErpRequisitionProductEntity entity = erpRequisitionProductService.queryObject(id);
			if (!isWaitingApprove(entity)) {
				return R.error("当前调拨申请已被审核,不能删除!");
			}
		}
		erpRequisitionProductService.deleteBatch(ids);
		return R.ok();
	}

	/**
	 * Returns true when the requisition has no approve id, or when its approval status equals
	 * WAIT.
	 */
	private boolean isWaitingApprove(ErpRequisitionProductEntity product) {
		ErpRequisitionEntity requisitionEntity = erpRequisitionService.queryObject(product.getRequisitionId());
		if (null == requisitionEntity.getApproveId()) {
			return true;
		}
		ApproveEntity approveEntity = approveService.queryApprove(requisitionEntity.getApproveId());
		return approveEntity.getStatus() == Constant.ApproveStatus.WAIT.getStatus();
	}

}
