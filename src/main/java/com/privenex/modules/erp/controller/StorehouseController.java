/*
 * REST endpoints under "storehouse/" manage stock records and the stock movements tied to purchase
 * and requisition orders. Both list endpoints limit results to the repositories assigned to the
 * current user, unless that user is the super admin: they ask RepositoryService for the user's
 * repository ids and pass them as a comma-joined "repositoryId" filter. Stock-in for purchases and
 * requisitions is handed to StorehouseService, which builds the R result itself. Requisition
 * stock-out checks first that the requisition exists, that its status is AGREE_CHECK and that its
 * linked approval is AGREE, and only then calls the service.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.utils.Constant;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.service.ApproveService;
import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import com.privenex.modules.erp.entity.StorehouseEntity;
import com.privenex.modules.erp.service.ErpRequisitionService;
import com.privenex.modules.erp.service.RepositoryService;
import com.privenex.modules.erp.service.StorehouseService;
import com.privenex.modules.sys.controller.AbstractController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("storehouse/")
public class StorehouseController extends AbstractController{
	@Autowired
	private StorehouseService storehouseService;

	@Autowired
	private ApproveService approveService;

	@Autowired
	private ErpRequisitionService erpRequisitionService;

	@Autowired
	private RepositoryService repositoryService;

	/**
	 * 查询仓库列表（分页）
	 * @param params
	 * @return
	 */
	@GetMapping("list")
	@RequiresPermissions("storehouse:list")
	public R list(@RequestParam Map<String, Object> params){
		Query query = new Query(params);
		// Users other than the super admin only see stock in the repositories assigned to them.
		if (Constant.SUPER_ADMIN != getUserId()){
			List<Integer> ids = repositoryService.queryIdListByUserId(getUserId());
			// Ids are joined with commas, so [3, 7] becomes "3,7"; an empty list is sent as "-1",
			// so the filter is never an empty string.
			query.put("repositoryId",ids.isEmpty() ? "-1":StringUtils.join(ids,","));
		}
		//查询列表数据
		List<StorehouseEntity> list = storehouseService.queryList(query);
		// The total uses the same Query, repository filter included, so the count matches the
		// visible rows.
		int total = storehouseService.queryTotal(query);

		PageUtils pageUtils = new PageUtils(list, total, query.getLimit(), query.getPage());

		return R.ok().put("page", pageUtils);
	}


	/**
	 * 查询仓库列表（不分页）
	 * @return
	 */
	@GetMapping("allList")
	@RequiresPermissions("storehouse:list")
	public R list(){
		Map<String,Object> map = new HashMap<>();
		// Applies the same per-user repository restriction as the paged list, on a plain map
		// without paging.
		if (Constant.SUPER_ADMIN != getUserId()){
			List<Integer> ids = repositoryService.queryIdListByUserId(getUserId());
			map.put("repositoryId",ids.isEmpty() ? "-1":StringUtils.join(ids,","));
		}
		//查询列表数据
		List<StorehouseEntity> list = storehouseService.queryList(map);

		return R.ok().put("storeProductList", list);
	}

	/**
	 * 按仓库id查询产品列表
	 * @param repositoryId
	 * @return
     */
	@GetMapping("storehouseList/{id}")
	@RequiresPermissions("storehouse:list")
	public R storehouseProductList(@PathVariable("id") Long repositoryId){
		// The path id is read as a repository id, not a stock record id.
		return R.ok().put("storehouseProductList",storehouseService.storehouseProductList(repositoryId));
	}

	/**
	 * 仓库库存信息
	 */
	@GetMapping("info/{id}")
	@RequiresPermissions("storehouse:info")
	public R getInfo(@PathVariable("id") Long id){
		
		// The stock record id is passed straight to the service, and the result goes into the
		// response even if it is null.
		return R.ok().put("storehouse", storehouseService.queryObject(id));
	}
	
	/**
	 * 保存仓库库存信息
	 */
	@PostMapping("save")
	@RequiresPermissions("storehouse:save")
	public R save(@RequestBody StorehouseEntity storehouseEntity){
		// The request body is saved as is; no validation runs in this controller.
		storehouseService.save(storehouseEntity);
		
		return R.ok();
	}
	
	/**
	 * 修改仓库库存信息
	 */
	@PostMapping("update")
	@RequiresPermissions("storehouse:update")
	public R update(@RequestBody StorehouseEntity storehouseEntity){
		storehouseService.update(storehouseEntity);
		
		return R.ok();
	}
	
	/**
	 * 删除仓库库存信息
	 */
	@PostMapping("delete")
	@RequiresPermissions("storehouse:delete")
	public R delete(@RequestBody Long[] ids){
		// Removes every stock record whose id appears in the array, in one call.
		storehouseService.deleteBatch(ids);
		
		return R.ok();
	}

	/**
	 * 购货单入库
	 * @param purchaseId
	 * @return
     */
	@PostMapping("purchase_stock_in/{purchaseId}")
	@RequiresPermissions("storehouse:purchaseStock:in")
	public R purchaseStockIn(@PathVariable Long purchaseId){
		// The service's R is returned unchanged, so success or error messages come from
		// StorehouseService.
		return storehouseService.purchaseStockIn(purchaseId);
	}

	/**
	 * 领用单入库
	 * @param requisitionId
	 * @return
     */
	@PostMapping("requisition_stock_id/{id}")
	@RequiresPermissions("storehouse:requisition:in")
	public R requisitionStockIn(@PathVariable("id") Long requisitionId){

		// As with purchases, the service decides the outcome and builds the response.
		return storehouseService.requisitionStockIn(requisitionId);
	}
/**
	 * 领用出库
	 * @param requisitionId
	 * @return
	 */
	@PostMapping("requisition_stock_out/{id}")
	@RequiresPermissions("storehouse:requisition:out")
	public R storehouseRequisitionStockOut(@PathVariable("id") Long requisitionId){
		// An unknown requisition id returns an error before any stock change.
		ErpRequisitionEntity entity = erpRequisitionService.queryObject(requisitionId);
		if (null == entity){
			return R.error("调拨单数据错误!");
		}
		// The requisition must be in AGREE_CHECK status; any other status stops the stock-out.
		if (entity.getStatus() != Constant.RequisitionStatus.AGREE_CHECK.getStatus()){
			return R.error("请确认库存后再进行调拨!");
		}

		// The approval linked to the requisition must have AGREE status before stock can leave.
		ApproveEntity approveEntity = approveService.queryApprove(entity.getApproveId());
		if (approveEntity.getStatus() != Constant.ApproveStatus.AGREE.getStatus()){
			return R.error("当前审核还未结束,请联系管理员");
		}

		// Runs only after the three checks above pass, and receives the entity already loaded
		// rather than the id.
		return storehouseService.requisitionStockOut(entity);
	}

	@GetMapping("productListBySerivalServer/{id}")
	@RequiresPermissions("storehouse:list")
	public R storehouseProductListBySerivalServer(@PathVariable("id") Long serivalServer) {
		// The path id is passed to the service as the serivalServer value.
		return R.ok().put("storehouseProductList", storehouseService.storehouseProductListBySerivalServer(serivalServer));
	}
}
