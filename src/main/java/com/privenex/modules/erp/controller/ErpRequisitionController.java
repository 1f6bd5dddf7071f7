/*
 * Serves the HTTP endpoints for transfer requisitions, or 调拨申请. Saving a requisition may also
 * create an approval record. Its id is stored on the requisition and later ties the requisition to
 * approver queues. The audit and supply list endpoints first ask ApproveService for the approvals
 * waiting on the current user. They then load the matching requisitions by those approval ids and
 * page the result in memory. Approving a requisition checks warehouse stock first, then records
 * the approval and moves the requisition to the AGREE_CHECK status, inside one transaction.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.utils.Constant;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.ApproveConfigEntity;
import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.service.ApproveConfigService;
import com.privenex.modules.approve.service.ApproveService;
import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import com.privenex.modules.erp.service.ErpRequisitionProductService;
import com.privenex.modules.erp.service.ErpRequisitionService;
import com.privenex.modules.erp.vo.ErpRequisitionProductStorehouseVO;
import com.privenex.modules.erp.vo.ErpRequisitionVO;
import com.privenex.modules.erp.vo.ErpSupplyListVO;
import com.privenex.modules.erp.vo.ErpSupplyProductInfoVO;
import com.privenex.modules.sys.controller.AbstractController;
import com.qiniu.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 调拨申请
 */
@RestController
@RequestMapping("erp/requisition")
public class ErpRequisitionController extends AbstractController {
	@Autowired
	private ErpRequisitionService erpRequisitionService;
	@Autowired
	private ApproveConfigService approveConfigService;
	@Autowired
	private ApproveService approveService;
	@Autowired
	private ErpRequisitionProductService erpRequisitionProductService;

	/**
	 * 调拨申请列表
	 *
	 * @param params
	 * @return
	 */
	@RequestMapping("/list")
	@RequiresPermissions("erp:requisition:list")
	public R list(@RequestParam Map<String, Object> params) {
		// The page of rows and the total count come from two separate service calls on the same
		// Query, and the limit and page numbers are read back from the Query.
		Query query = new Query(params);
		List<ErpRequisitionVO> erpRequisitionList = erpRequisitionService.queryList(query);
		int total = erpRequisitionService.queryTotal(query);
		PageUtils pageUtil = new PageUtils(erpRequisitionList, total, query.getLimit(), query.getPage());
		return R.ok().put("page", pageUtil);
	}

	/**
	 * 查看调拨申请信息
	 *
	 * @param id
	 * @return
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("erp:requisition:info")
	public R info(@PathVariable("id") Long id) {
		ErpRequisitionEntity erpRequisitionEntity = erpRequisitionService.queryObject(id);
		return R.ok().put("erpRequisition", erpRequisitionEntity);
	}

	/**
	 * 保存调拨申请
	 *
	 * @param erpRequisition
	 * @return
	 */
	@RequestMapping("/save")
	@RequiresPermissions("erp:requisition:save")
	@Transactional
	public R save(@RequestBody ErpRequisitionEntity erpRequisition) {
		// The approval config is looked up by the requisition approval code and the current user's
		// department. When none exists, no approval record is created and approveId is not set
		// here, so it keeps whatever the request body carried.
		String code = Constant.ApproveType.ERP_REQUISITION.getConfig_code();
		ApproveConfigEntity approveConfigEntity = approveConfigService.get(code, getDeptId());
		if (null != approveConfigEntity) {
			ApproveEntity approveEntity = approveService.insertWithApproveConfig(approveConfigEntity, getUserId());
			erpRequisition.setApproveId(approveEntity.getId());
		}
		// Department and user always come from the logged-in session and overwrite any values sent
		// in the body.
		erpRequisition.setDeptId(getDeptId());
		erpRequisition.setUserId(getUserId());
		erpRequisitionService.save(erpRequisition);
		return R.ok().put("erpRequisition", erpRequisition);
	}

	/**
	 * 查询当前登录用户需要审批的调拨申请列表
	 *
	 * @param params
	 * @return
	 */
	@RequestMapping("/audit/list")
	@RequiresPermissions("erp:requisition:audit_list")
	public R auditRequisitionList(@RequestParam Map<String, Object> params) {
		// Both keys must be in params before the Query is built, because waitApproveList filters
		// by approval type and by the current user as approver.
		params.put("configCode", Constant.ApproveType.ERP_REQUISITION.getConfig_code());
		params.put("configUserId", getUserId());
		Query query = new Query(params);
		List<Map> list = approveService.waitApproveList(query);
		// With no pending approvals the response is a bare ok with no "page" key, so callers must
		// handle a missing page.
		if (list.size() == 0) {
			return R.ok();
		}
		//先查出需要审批的申请
		//再将供应商类型设为本司采购 供申请ID查询调拨产品列表
		int page = query.getPage();
		int limit = query.getLimit();
		// Each waiting row's "id" becomes one entry of a comma-joined list; for example, ids 5 and
		// 9 become "5,9" for the approveIds filter.
		List ids = list.stream().map(e -> e.get("id")).collect(Collectors.toList());
		query.put("approveIds", StringUtils.join(ids, ","));
		query.put("supplierType",Constant.supplierType.SELF.getType());
		List<ErpRequisitionVO> voList = erpRequisitionService.erpRequisitionListInApproveIds(query);
		// The paging happens in memory over the full result. With page 2 and limit 10, the first
		// 10 rows are skipped and the next 10 kept, while the total reported is the size of the
		// whole list.
		List<ErpRequisitionVO> pageList = voList.stream().skip((page - 1) * limit).limit(limit).collect(Collectors.toList());
		PageUtils pageUtil = new PageUtils(pageList, voList.size(), query.getLimit(), query.getPage());
		return R.ok().put("page",pageUtil);
	}

	/**
	 * 需要审批的调拨申请列表 - 某个申请 - 查询申请的所有产品以及当前是否足够数量
	 * @param params
	 * @return
	 */
	@GetMapping("/audit/info_list")
	@RequiresPermissions("erp:requisition:info_list")
	public R requisitionStorehouseProductInfo(@RequestParam Map<String, Object> params) {
		// A missing requisitionId is rejected here. The raw params map, not the Query, goes to the
		// service, and the Query is only used for page and limit.
		if (null == params.get("requisitionId")) {
			return R.error("参数丢失");
		}
		Query query = new Query(params);
		int page = query.getPage();
		int limit = query.getLimit();
		// Each returned row pairs a requisition product with warehouse stock, which is how the
		// view shows whether the quantity is enough.
		List<ErpRequisitionProductStorehouseVO> voList = erpRequisitionProductService.listRequisitionProductStorehouseVO(params);
		List<ErpRequisitionProductStorehouseVO> pageList = voList.stream().skip((page - 1) * limit).limit(limit).collect(Collectors.toList());
		PageUtils pageUtil = new PageUtils(pageList, voList.size(), query.getLimit(), query.getPage());
		return R.ok().put("page",pageUtil);
	}

	/**
	 * 查询当前登录用户需要审核的供货申请列表
	 *
	 * @param params
	 * @return
	 */
	@RequestMapping("/supply/list")
	@RequiresPermissions("erp:requisition:supply_list")
	public R auditSupplyList(@RequestParam Map<String, Object> params) {
		// This follows the same flow as the audit list, but it uses the supply approval code and
		// the PARTNER supplier type instead of SELF.
		params.put("configCode", Constant.ApproveType.ERP_SUPPLY.getConfig_code());
		params.put("configUserId", getUserId());
		Query query = new Query(params);
		List<Map> list = approveService.waitApproveList(query);
		if (list.size() == 0) {
			return R.ok();
		}
		int page = query.getPage();
		int limit = query.getLimit();
		List ids = list.stream().map(e -> e.get("id")).collect(Collectors.toList());
		query.put("approveIds", StringUtils.join(ids, ","));
		query.put("supplierType", Constant.supplierType.PARTNER.getType());
		List<ErpSupplyListVO> voList = erpRequisitionService.erpSupplyListVO(query);
		List<ErpSupplyListVO> pageList = voList.stream().skip((page - 1) * limit).limit(limit).collect(Collectors.toList());
		PageUtils pageUtil = new PageUtils(pageList, voList.size(), query.getLimit(), query.getPage());
		return R.ok().put("page",pageUtil);
	}

	/**
	 * 供货申请查看详情列表
	 */
	@GetMapping("/supply/info_list")
	@RequiresPermissions("erp:requisition:info_list")
	public R auditSupplyProductInfoList(@RequestParam Map<String, Object> params) {
		// A requisitionId is required; as in the requisition detail list, the service gets the raw
		// params and the rows are paged in memory.
		if (null == params.get("requisitionId")) {
			return R.error("参数丢失");
		}
		Query query = new Query(params);
		int page = query.getPage();
		int limit = query.getLimit();
		List<ErpSupplyProductInfoVO> voList = erpRequisitionProductService.listSupplyProductInfoListVO(params);
		List<ErpSupplyProductInfoVO> pageList = voList.stream().skip((page - 1) * limit).limit(limit).collect(Collectors.toList());
		PageUtils pageUtil = new PageUtils(pageList, voList.size(), query.getLimit(), query.getPage());
		return R.ok().put("page",pageUtil);
	}

	/**
	 * 审核通过调拨申请 - 校验库存数量
	 *
	 * @param id
	 * @param repositoryId
	 * @return
	 */
	@PostMapping("/audit/agree/{id}/{repositoryId}")
	@RequiresPermissions("erp:requisition:audit_agree")
	@Transactional
	public R checkWarehouseStock(@PathVariable Long id, @PathVariable("repositoryId") Integer repositoryId) {
		// Stock is checked before the status or approval is touched, so a shortage returns an
		// error with nothing changed.
		if (!erpRequisitionService.checkWarehouseStock(id, repositoryId)) {
			return R.error("当前仓库库存数量不足,请重新选择");
		}
		ErpRequisitionEntity requisitionEntity = erpRequisitionService.queryObject(id);
		// Only a requisition whose status is below AGREE_CHECK can be approved; one already at or
		// past that status gets the status error below.
		if (requisitionEntity.getStatus() < Constant.RequisitionStatus.AGREE_CHECK.getStatus()){
			R r = approveService.audit(requisitionEntity.getApproveId(), Constant.ApproveStatus.AGREE.getStatus(),getUser(), "");
			// An audit result with code 500 is returned unchanged, and the requisition is left as
			// it was.
			if (500 == (Integer) r.get("code")) {
				return r;
			}
			// The chosen warehouse becomes the outbound warehouse for the transfer, and it is
			// saved together with the new status in a single update.
			requisitionEntity.setRepositoryOutId(repositoryId);
			requisitionEntity.setStatus(Constant.RequisitionStatus.AGREE_CHECK.getStatus());
			erpRequisitionService.update(requisitionEntity);
			return R.ok();
		}
		return R.error("调拨单状态错误");
	}

}
