/*
 * Serves the store ("stoer") HTTP endpoints: paged and full store lists, a device tree that the
 * client expands one level per request, node details, guarded node deletion, store CRUD, and
 * per-store product queries. Each tree request sends a parent code and a tag, and the reply holds
 * child nodes whose tag the client passes back to tree, getNodeInfo or delNode, so the tag strings
 * stoer, upper, serialServer and controlPane must match across those three methods. Tree nodes
 * carry entity codes rather than ids. That is why getNodeInfo looks entities up by code and
 * delNode turns the code into an id before checking for children. Before save and update, the
 * province, city and county values are rewritten through the region service. Most endpoints are
 * guarded by Shiro permission strings.
 */
package com.privenex.modules.store.controller;

import com.privenex.common.exception.RRException;
import com.privenex.common.utils.Constant;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.store.entity.PartsControlPanelEntity;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.entity.PartsSerialServerEntity;
import com.privenex.modules.store.entity.PartsUpperEntity;
import com.privenex.modules.store.entity.StoerEntity;
import com.privenex.modules.store.entity.StoerTreeNodeEntity;
import com.privenex.modules.store.service.PartsControlPanelService;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.store.service.PartsSerialServerService;
import com.privenex.modules.store.service.PartsUpperService;
import com.privenex.modules.store.service.StoerService;
import com.privenex.modules.store.vo.StoreProductStockVO;
import com.privenex.modules.sys.controller.AbstractController;
import com.privenex.modules.sys.service.SysChnOrgService;
import com.privenex.modules.sys.service.SysRoleDeptService;
import com.qiniu.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
@RequestMapping("stoer")
public class StoerController  extends AbstractController{
    /**
     * Services for the store and for each device level under it; delNode checks children along the
     * chain store, upper, serial server, control panel, motor.
     */
    @Autowired
    private StoerService stoerService;
  @Autowired
   private  PartsUpperService partsUpperService;
  @Autowired
  private PartsSerialServerService partsSerialServerService;
    @Autowired
    private PartsControlPanelService partsControlPanelService;
    @Autowired
    private PartsMotorService partsMotorService;
    /**
     * Used by save and update to resolve the province, city and county values.
     */
    @Autowired
    private SysChnOrgService sysChnOrgService;
  @Autowired
  private SysRoleDeptService sysRoleDeptService;
    /**
     * 列表
     */
    @RequestMapping("/list")
    @RequiresPermissions("stoer:list")
    public R list(@RequestParam Map<String, Object> params){
        // Query wraps the raw request parameters and supplies the page and limit read back when
        // building PageUtils.
        Query query = new Query(params);

      List<StoerEntity> stoerList = stoerService.queryList(query);
     // The count runs on the same query as the list, so the total matches the filtered rows being
     // paged.
     int total = stoerService.queryTotal(query);
     
        PageUtils pageUtil = new PageUtils(stoerList, total, query.getLimit(), query.getPage());
        
        return R.ok().put("page", pageUtil);
    }


    /**
     * 列表
     */
    @RequestMapping("/map")
    @RequiresPermissions("stoer:list")
    public R list(){
      Map<String, Object> map = new HashMap<>();
      // An empty filter map asks the service for every store, unpaged.
      List<StoerEntity> stoerList = stoerService.queryList(map);
      return R.ok().put("stoers", stoerList);
    }

  /**
   * 列表
   */
  @RequestMapping("/allList")
  @RequiresPermissions("stoer:list")
  public R allList(){
    R ok = R.ok();
    Map<String, Object> map = new HashMap<>();
    List<StoerEntity> allList = stoerService.queryList(map);
    // 门店
    ok.put("stoers", allList);
    // The map is reused below as the control panel filter, so it is emptied first.
    map.clear();
    // With no stores the response holds only an empty stoers list; the parts keys are left out.
    if(!allList.isEmpty()){
      // Store ids are joined into one comma-separated string (ids 3 and 7 become "3,7"), which
      // queryByStoerIds takes as its filter.
      String ids = StringUtils.join(allList.stream().map(StoerEntity::getId).collect(Collectors.toList()), ",");
      List<PartsSerialServerEntity> serialServerEntities =partsSerialServerService.queryByStoerIds(ids);
      if(!serialServerEntities.isEmpty()){
        // 中央
        ok.put("partsSerialList", serialServerEntities);
        ids = StringUtils.join(serialServerEntities.stream().map(PartsSerialServerEntity::getId).collect(Collectors.toList()), ",");
        map.put("ids", ids);
        // Only control panels whose status equals the CONTROL_PULSE type are returned, and only
        // those under the serial servers found above.
        map.put("status", Constant.partsControlPanelType.CONTROL_PULSE.getType());
        List<PartsControlPanelEntity> panelControllers = partsControlPanelService.queryBySerialIds(map);
        // 货柜
        ok.put("partsControlPanelList", panelControllers);
      }
    }

    return ok;
  }

    /**
     * 树
     */
    @RequestMapping("/tree")
  public R tree(@RequestBody Map<String, Object> params){


     // Both parent and tag are required; a missing key makes toString throw before any lookup.
     String parent=params.get("parent").toString();
       String tag=params.get("tag").toString();
     List<StoerTreeNodeEntity> StoerTreeList = new ArrayList<StoerTreeNodeEntity>();

    // The tag picks which children to load. A tag with no case here, such as upper or controlPane,
    // returns an empty node list.
    switch(tag){
        case "ORG_2":
            // At the top level the whole request body, parent and tag included, is passed as the
            // store filter.
            List<StoerEntity> stoerList = stoerService.queryList(params);
           for(StoerEntity stoer : stoerList)
           {
               StoerTreeNodeEntity node = new StoerTreeNodeEntity();
               // Node ids are entity codes, not database ids, and getNodeInfo and delNode read
               // them that way.
               node.setId(stoer.getCode());
               node.setName("[门店]"+stoer.getName());
               node.setTag("stoer");
               StoerTreeList.add(node);
           }
           break;
        case "stoer":
            // 通过门店下的上位机
            params.clear();
            params.put("storeCode", parent);
          List<PartsUpperEntity> upperList = partsUpperService.queryList(params);

              for(PartsUpperEntity upper : upperList)
              {
             StoerTreeNodeEntity node = new StoerTreeNodeEntity();
                  node.setId(upper.getCode());
                  node.setName("[上位机]"+upper.getName());
                  node.setParent(parent);
                  node.setTag("upper");
                  StoerTreeList.add(node);
              }
              // 通过门店下的串口服务器 hub
              List<PartsSerialServerEntity> serialServerList = partsSerialServerService.queryList(params);
             for(PartsSerialServerEntity serialServer : serialServerList)
             {
                 StoerTreeNodeEntity node = new StoerTreeNodeEntity();
                 node.setId(serialServer.getCode());
                 node.setName("[中央HUB]"+serialServer.getName());
                 node.setParent(parent);
                 node.setTag("serialServer");
                 StoerTreeList.add(node);
             }


           break;

        case "serialServer":
            // 通过串口服务器下的 控制板
            params.clear();
            // getNodeInfo uses the same serivalServerCode key for the same control panel lookup.
            params.put("serivalServerCode", parent);
          List<PartsControlPanelEntity> controlPanelList =  partsControlPanelService.queryList(params);
        for(PartsControlPanelEntity controlPane : controlPanelList)
        {
            StoerTreeNodeEntity node = new StoerTreeNodeEntity();
            node.setId(controlPane.getCode());
            node.setName("[货柜]"+controlPane.getName());
            node.setParent(parent);
            node.setTag("controlPane");
            StoerTreeList.add(node);
        }


            break;
    }

        return R.ok().put("nodes", StoerTreeList) ;
    }

  @RequestMapping("/getNodeInfo")
  public R getNodeInfo(@RequestBody Map<String, Object> params){

    // nodeId is the code that tree set, so each branch looks its entity up by code.
    String code=params.get("nodeId").toString();
    String tag=params.get("tag").toString();
    R ok = R.ok();
    Map<String, Object> map = new HashMap<>();
    switch(tag){
    case "stoer":
      ok.put("nodeInfo", stoerService.findStoerEntityByCode(code));
      return  ok ;
    case "upper":
      ok.put("nodeInfo", partsUpperService.getByCode(code));
      return  ok;
    case "serialServer":
      ok.put("nodeInfo", partsSerialServerService.getByCode(code));
      // A serial server's details also carry its control panels, and a control panel's carry its
      // motors, so the client gets one level of children with the node.
      map.put("serivalServerCode", code);
      ok.put("partsControlPanelList", partsControlPanelService.queryList(map));
      return  ok;
    case "controlPane":
      ok.put("nodeInfo", partsControlPanelService.getByCode(code));
      map.put("controlPanelCode", code);
      ok.put("partsMotorList", partsMotorService.queryList(map));
      return  ok;
    // An unknown tag returns a plain error result instead of throwing.
    default:return R.error();
    }

  }

  @RequestMapping("/getById")
  public R getById(@RequestParam Map<String, Object> params){
    return R.ok().put("stoer",   stoerService.getById(params.get("id").toString())) ;
  }

  @RequestMapping("/delNode")
  @RequiresPermissions("stoer:delete")
  public R delNode(@RequestParam Map<String, Object> params){
    String nodeId = params.get("nodeId").toString();
    String tag = params.get("tag").toString();
    // tree nodes carry codes (see tree); the checks and deletes below work on ids
    if (tag.equals("stoer")) {
      nodeId = stoerService.findStoerEntityByCode(nodeId).getId().toString();
      params.clear();
      params.put("stoer", nodeId);
      List<PartsUpperEntity> upperList = partsUpperService.queryList(params);
      // A null list and an empty list both count as having no children.
      if(upperList != null && upperList.size() >=1 ){
        return  R.error("请先删除该门店下的所有设备！");
      }
      stoerService.deleteById(nodeId);
      return R.ok("删除成功！");
    }
    else if (tag.equals("upper")) {
      nodeId = partsUpperService.getByCode(nodeId).getId().toString();
      params.clear();
      params.put("upper", nodeId);
      List<PartsSerialServerEntity> serialServerList = partsSerialServerService.queryList(params);
      if(serialServerList != null && serialServerList.size() >= 1){
        return R.error("请先删除该上位机下的所有设备！");

      }
      partsUpperService.delById(nodeId);
      return R.ok("删除成功！");
    }
    else if (tag.equals("serialServer")) {
      nodeId = partsSerialServerService.getByCode(nodeId).getId().toString();
      params.clear();
      params.put("serivalServer",nodeId );
    List<PartsControlPanelEntity> controlPanelList = partsControlPanelService.queryList(params);
    if(controlPanelList != null && controlPanelList.size()>=1)
    {
      return R.error("请先删除该串口服务器下的所有设备！");
    }
      partsSerialServerService.delById(nodeId);
      return R.ok("删除成功！");
    }
    else if (tag.equals("controlPane")) {
      nodeId = partsControlPanelService.getByCode(nodeId).getId().toString();
      params.clear();
      params.put("controlPanel", nodeId);
      List<PartsMotorEntity> motorlList = partsMotorService.queryList(params);
      if(motorlList != null && motorlList.size() >= 1){
        return R.error("请先删除该控制板下的所有设备！");
      }
      partsControlPanelService.delById(nodeId);
      return R.ok("删除成功！");
    }
    else if(tag.equals("motor")){
      partsMotorService.delById(nodeId);
      return R.ok("删除成功！");
    }else {
      return R.error();
    }
  }

    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("stoer:info")
    public R info(@PathVariable("id") Integer id){
      R ok = R.ok();
      StoerEntity stoer = stoerService.queryObject(id);
      ok.put("stoer", stoer);
      return ok;
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("stoer:save")
    public R save(@RequestBody StoerEntity stoer){
      // The region rewrite runs only when province, city and county are all set; otherwise the
      // values are saved as sent.
      if (null != stoer.getProvince() && null != stoer.getCity() && null!= stoer.getCounty()){
        int[] id = new int[3];
        id[0] = stoer.getProvince();
        id[1] = stoer.getCity();
        id[2] = stoer.getCounty();

        // The three values go to the service in province, city, county order, and the result is
        // read back in that order, one string per level, each parsed as an integer.
        List<String> list = sysChnOrgService.findSysChnOrgEntityById(id);
        int i = 0;
        // An empty result leaves the fields unchanged; a non-empty one needs at least three
        // entries for the three get calls.
        if (i < list.size()){
          stoer.setProvince(Integer.parseInt(list.get(i)));
          stoer.setCity(Integer.parseInt(list.get(i + 1)));
          stoer.setCounty(Integer.parseInt(list.get(i + 2)));
        }
      }
        stoerService.save(stoer);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("stoer:update")
    public R update(@RequestBody StoerEntity stoer){
      // Same region rewrite as in save, applied before the update.
      if (null != stoer.getProvince() && null != stoer.getCity() && null!= stoer.getCounty()){
        int[] id = new int[3];
        id[0] = stoer.getProvince();
        id[1] = stoer.getCity();
        id[2] = stoer.getCounty();
        List<String> list = sysChnOrgService.findSysChnOrgEntityById(id);
        int i = 0;
        if (i < list.size()){
          stoer.setProvince(Integer.parseInt(list.get(i)));
          stoer.setCity(Integer.parseInt(list.get(i + 1)));
          stoer.setCounty(Integer.parseInt(list.get(i + 2)));
        }
      }
        stoerService.update(stoer);
        
        return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("stoer:delete")
    public R delete(@RequestBody Integer[] ids){
        stoerService.deleteBatch(ids);
        
        return R.ok();
    }
    /**
     * 根据id查询当前门店下的正常使用的货道
     * @param storeId
     * @return
     */
    @RequestMapping(value = "/queryAvailableProduct")
    @RequiresPermissions("stoer:info")
    public R queryAvailableProduct(Long storeId){
        // storeId is bound from a plain request parameter; when it is absent it arrives as null
        // and is passed on unchanged.
        List<PartsMotorEntity>list=partsMotorService.queryByStoreAvailableList(storeId);
        return R.ok().put("list",list);
    }

    @PostMapping("edit_price")
    @RequiresPermissions("stoer:update")
    public R editStoreProductPrice(@RequestBody Map<String, Object> map){
      // stoerId, goods and priceNew must all be present. A missing one throws RRException instead
      // of returning an error result, and otherwise the whole map goes to the service.
      if (null == map.get("stoerId") || null == map.get("goods") || null == map.get("priceNew")){
        throw new RRException("参数错误!");
      }

      partsMotorService.updateProductPriceByStoreAndGoods(map);
      return R.ok();
    }

    /**
     * 根据门店ID查询所有商品分类
     * @param storeId
     * @return
     */
  @GetMapping("queryClassifyList/{storeId}")
  @RequiresPermissions("stoer:list")
    public R queryClassifyListOneByStoreId(@PathVariable Long storeId){
    return R.ok().put("classifyList",stoerService.queryClassifyListOneByStoreId(storeId));
    }


    @GetMapping("queryListStore")
    @RequiresPermissions("stoer:list")
    public R queryListStoreProductStock(@RequestParam Map<String, Object> params){
      Query query = new Query(params);
      // 权限过滤
      if(getUserId().longValue() != Constant.SUPER_ADMIN){
        List<Long> ids = stoerService.queryStoreListByUserId(getUserId());
        query.put("storeId",ids.isEmpty() ? "-1" :  StringUtils.join(ids, ","));
      }
      List<StoreProductStockVO> storeProductStockVOS = stoerService.queryListStoreProductStock(query);
      // The total uses the same query, permission filter included, so paging counts only the
      // visible stores.
      int total = stoerService.queryListStoreProductStockTotal(query);
      PageUtils pageUtil = new PageUtils(storeProductStockVOS, total, query.getLimit(), query.getPage());
      return R.ok().put("page", pageUtil);
    }

}
