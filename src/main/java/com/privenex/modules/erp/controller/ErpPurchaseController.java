/*
 * Handles purchase requests: listing and viewing them, creating one tied to a new approval
 * instance, and auditing those waiting on the current user. It also returns the products of the
 * purchase linked to a given requisition. Save looks up the approval configuration for the
 * purchase approval type and the caller's department, inserts an approval record, and stores its
 * id on the purchase. Auditing records the decision through ApproveService. Once the approval is
 * agreed and marked ended, the service forwards a new requisition for purchases whose type differs
 * from the self type.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.exception.RRException;
import com.privenex.common.utils.Constant;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.ApproveConfigEntity;
import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.service.ApproveConfigService;
import com.privenex.modules.approve.service.ApproveService;
import com.privenex.modules.erp.entity.ErpPurchaseEntity;
import com.privenex.modules.erp.entity.ErpPurchaseProductEntity;
import com.privenex.modules.erp.entity.PurchaseToRequisitionEntity;
import com.privenex.modules.erp.service.ErpPurchaseProductService;
import com.privenex.modules.erp.service.ErpPurchaseService;
import com.privenex.modules.erp.service.PurchaseToRequisitionService;
import com.privenex.modules.erp.vo.ErpPurchaseVO;
import com.privenex.modules.sys.controller.AbstractController;
import com.privenex.modules.sys.service.SysRoleDeptService;
import com.qiniu.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 采购Controller
 */
@RestController
@RequestMapping("erp/purchase")
public class ErpPurchaseController extends AbstractController {
    @Autowired
    private ErpPurchaseService erpPurchaseService;
    @Autowired
    private ApproveConfigService approveConfigService;
    @Autowired
    private ApproveService approveService;
    @Autowired
    private SysRoleDeptService sysRoleDeptService;
    /**
     * Bridge between purchases and requisitions, read by purchaseInfo to find a requisition's
     * purchase.
     */
    @Autowired
    private PurchaseToRequisitionService purchaseToRequisitionService;
    @Autowired
    private ErpPurchaseProductService erpPurchaseProductService;

    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("erp:purchase:list")
    public R list(@RequestParam Map<String, Object> params){
        //查询列表数据
        Query query = new Query(params);
        List<ErpPurchaseEntity> erpPurchaseList = erpPurchaseService.queryList(query);
        int total = erpPurchaseService.queryTotal(query);

        PageUtils pageUtil = new PageUtils(erpPurchaseList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }
    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("erp:purchase:info")
    public R info(@PathVariable("id") Integer id){
        ErpPurchaseEntity erpPurchase = erpPurchaseService.queryObject(id);
        return R.ok().put("erpPurchase", erpPurchase);
    }
    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("erp:purchase:save")
    @Transactional
    public R save(@RequestBody ErpPurchaseEntity erpPurchase){
        //插入审批流实例,返回审批头信息
        String code = Constant.ApproveType.ERP_PURCHASE.getConfig_code();
        // The configuration is resolved per department, so a department without one for this
        // approval type gets a parameter error and nothing is inserted.
        ApproveConfigEntity approveConfigEntity = approveConfigService.get(code,getDeptId());
        if(null == approveConfigEntity){
            throw new RRException("参数错误");
        }
        // The approval record must exist first because its id is copied onto the purchase; since
        // the method is transactional, a runtime exception in a later step also rolls back this
        // insert.
        ApproveEntity approveEntity = approveService.insertWithApproveConfig(approveConfigEntity,getUserId());
        erpPurchase.setApproveId(approveEntity.getId());
        erpPurchase.setDeptId(getDeptId());
        // The id sent back to the client is read from the entity after saveReturnId.
        erpPurchaseService.saveReturnId(erpPurchase);
        return R.ok().put("id",erpPurchase.getId());
    }

    /**
     * 获取待审核采购申请列表
     */
    @RequestMapping("/audit/list")
    @RequiresPermissions("erp:purchase:audit_list")
    public R auditPurchaseList(@RequestParam Map<String, Object> params){
        //查询列表数据
        params.put("configCode",Constant.ApproveType.ERP_PURCHASE.getConfig_code());
        // The config code and the current user id are put into params before the Query is built,
        // so waitApproveList receives them as filters.
        params.put("configUserId",getUserId());
        Query query = new Query(params);
        //等待审核列表
        List<Map> list = approveService.waitApproveList(query);
        // With nothing waiting, the response carries no "page" entry at all.
        if(list.size()==0){
            return R.ok();
        }
        int page = query.getPage();
        int limit = query.getLimit();
        // The waiting approval ids are joined into a comma-separated string, for example ids 4, 9
        // and 12 become "4,9,12", and passed on as "approveIds".
        List ids = list.stream().map(e->e.get("id")).collect(Collectors.toList());
        query.put("approveIds", StringUtils.join(ids,","));
        List<ErpPurchaseVO> voList = erpPurchaseService.erpPurchaseListInApproveIds(query);
        // Paging is done in memory over the full VO list: page 3 with limit 10 skips 20 entries
        // and keeps entries 21 to 30, while the reported total is the size of the whole list.
        List<ErpPurchaseVO> pageList = voList.stream().skip((page - 1) * limit).limit(limit).collect(Collectors.toList());
        PageUtils pageUtil = new PageUtils(pageList, voList.size() , query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 审核采购申请
     */
    @PostMapping("audit/purchase")
    @RequiresPermissions("approve:audit")
    @Transactional
    public R auditPurchase(@RequestParam Map<String, Object> params){
        // Both approveId and status must be present; their values are turned into strings and
        // parsed, so a non-numeric value throws NumberFormatException.
        if(params.get("approveId") != null && params.get("status") != null){
            Long approveId = Long.parseLong(params.get("approveId")+"");
            Integer status = Integer.parseInt(params.get("status")+"");
            // The purchase id is checked before auditing, so a request without it leaves the
            // approval untouched.
            if(params.get("id") == null){
                return R.error("参数错误");
            }
            //审核
            R r = approveService.audit(approveId,status,getUser(),"");
            // A result with code 500 from the audit is returned unchanged and skips the
            // requisition step.
            if(500==(Integer)r.get("code")){
                return r;
            }
            Integer id = Integer.parseInt(params.get("id")+"");
            ErpPurchaseEntity entity = erpPurchaseService.queryObject(id);
            //自采不需要生成
            if(entity.getType() != Constant.supplierType.SELF.getType()){
                // The approval is reloaded after the audit so its status and end flag reflect this
                // decision.
                ApproveEntity approve = approveService.queryApprove(approveId);
                // A requisition is forwarded only when the approval is both agreed and at its end;
                // an agreed approval that is not yet at its end forwards nothing.
                if(approve.getStatus() == Constant.ApproveStatus.AGREE.getStatus() && approve.getIsEnd() == Constant.ApproveStatus.IS_END.getStatus()){
                    erpPurchaseService.forwardNewRequisition(entity,getUserId());
                }
            }
        }else {
            return R.error("参数错误");
        }
        return R.ok();
    }

    /**
     * 根据出库申请id获取采购品
     */
    @RequestMapping("/product/info/{id}")
    public R purchaseInfo(@PathVariable("id")Long requisitionId){
        // Bridge rows are looked up by requisition id alone, with null passed for the purchase id.
        List<PurchaseToRequisitionEntity> list = purchaseToRequisitionService.getWithPurchaseIdOrRequisitionId(null, requisitionId);
        if(list.isEmpty()){
            return R.error("参数错误");
        }
        // Only the first bridge row is used, and its purchase id selects the product list.
        PurchaseToRequisitionEntity bridgeEntity = list.get(0);
        Map<String,Object> map = new HashMap<>();
        map.put("purchaseId",bridgeEntity.getPurchaseId());
        List<ErpPurchaseProductEntity> erpPurchaseProductList = erpPurchaseProductService.queryList(map);
        return R.ok().put("purchaseProductList",erpPurchaseProductList);
    }
}
