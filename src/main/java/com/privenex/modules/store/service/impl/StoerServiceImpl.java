/*
 * Implements store management: most methods pass straight to StoerDao, and a few add logic of
 * their own. save gives the store a code, then creates a repository with that code and links it to
 * the store before the store row is written. city groups city rows by the upper-cased first letter
 * of their pinyin. checkStoreStock compares each ordered item with the store's surplus stock.
 * queryProductStockByStoreAndProductIds turns a JSON product list into a comma-joined id string
 * for the DAO.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.common.utils.PinyinUtils;
import com.privenex.common.utils.Query;
import com.privenex.modules.common.service.CodeCreateService;
import com.privenex.modules.erp.entity.ProductClassifyEntity;
import com.privenex.modules.erp.entity.RepositoryEntity;
import com.privenex.modules.erp.service.ProductClassifyService;
import com.privenex.modules.erp.service.RepositoryService;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;
import com.privenex.modules.store.dao.StoerDao;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.entity.StoerEntity;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.store.service.StoerService;
import com.privenex.modules.store.vo.StoreProductStockVO;
import com.qiniu.util.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 门店管理Service实现
 */
@Service("stoerService")
public class StoerServiceImpl implements StoerService {

    @Autowired
    private StoerDao stoerDao;

    @Autowired
    private RepositoryService repositoryService;
    @Autowired
    private PartsMotorService partsMotorService;
    @Autowired
    private ProductClassifyService productClassifyService;
    @Autowired
    private CodeCreateService codeCreateService;

    @Override
    public StoerEntity queryObject(Integer id) {
        return stoerDao.queryObject(id);
    }

    @Override
    public List<StoerEntity> queryList(Map<String, Object> map) {
        return stoerDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return stoerDao.queryTotal(map);
    }

    @Override
    public void save(StoerEntity stoer) {
        // The code must be set first because the new repository copies it as its own code.
        stoer.setCode(codeCreateService.getStoreCode(stoer));
        // 自动生成仓库数据
        RepositoryEntity repository = new RepositoryEntity();
        repository.setName(stoer.getName() + "仓库");
        repository.setStatus(1);
        repository.setCode(stoer.getCode());
        repository.setPartnerId(stoer.getPartnerId());
        // The repository is saved before the store so that its id, read next, can be stored as
        // repositoryId.
        repositoryService.save(repository);

        stoer.setRepositoryId(repository.getId());
        stoerDao.save(stoer);
    }

    @Override
    public void update(StoerEntity stoer) {
        stoerDao.update(stoer);
    }

    @Override
    public void delete(Integer id) {
                stoerDao.delete(id);
    }

    @Override
    public void deleteBatch(Integer[] ids) {
        stoerDao.deleteBatch(ids);
    }

    @Override
    public void deleteById(String id) {
        stoerDao.deleteById(id);
    }

    @Override
    public StoerEntity getById(String id) {
        return stoerDao.getById(id);
    }

    @Override
    public List<Long> queryStoreListByUserId(Long userId) {
        return stoerDao.queryStoreListByUserId(userId);
    }

    @Override
    public List<StoerEntity> getStoreNearby(Map<String, Object> map) {
        return stoerDao.getStoreNearby(map);
    }

    @Override
    public List<Map<String, Object>> queryProductsByStore(Map<String, Object> map) {
        return stoerDao.queryProductsByStore(map);
    }


    @Override
    public List city(Map<String, Object> map) {
        // city_name is read with toString, so a row without it throws a NullPointerException.
        List<Map<String, Object>> cityList = stoerDao.city(map);
        Map<String, Object> mapData = new HashMap<>();
        for (Map data : cityList) {
            char[] nameChar = PinyinUtils.getPingYin(data.get("city_name").toString()).toCharArray();
            // Rows whose pinyin is empty get no initial and are left out of every group.
            if (nameChar.length == 0) {
                continue;
            }
            // The group key is the first pinyin letter in upper case, e.g. pinyin "beijing" gives
            // "B".
            String headCode = String.valueOf(Character.toUpperCase(nameChar[0]));
            if (mapData.containsKey(headCode)){
                List<Map> mapDataList = (List<Map>)mapData.get(headCode);
                mapDataList.add(data);
                mapData.put(headCode,mapDataList);
            }else{
                List<Map> mapDataList = new ArrayList<>();
                mapDataList.add(data);
                mapData.put(headCode,mapDataList);
            }
        }
        List<Map<String, Object>> cityGroupMapListList = new ArrayList<>();
        mapData.forEach((k,v) ->{
            Map<String, Object> cityGroupMap = new HashMap<>();
            cityGroupMap.put("cityInitial", k);
            cityGroupMap.put("data", v);
            cityGroupMapListList.add(cityGroupMap);
        });
        // HashMap iteration order is unspecified, so the groups are sorted by initial to return
        // them in alphabetical order.
        cityGroupMapListList.sort(Comparator.comparing(e -> e.get("cityInitial").toString()));
        return cityGroupMapListList;
    }

    @Override
    public int cityTotal(Map<String, Object> map) {
        return stoerDao.cityTotal(map);
    }

    @Override
    public StoerEntity findStoerEntityByCode(String code) {
        return stoerDao.findStoerEntityByCode(code);
    }

    @Override
    public List<StoerEntity> findStoerEntityByCity(Map<String, Object> map) {
        return stoerDao.findStoerEntityByCity(map);
    }

    @Override
    public List<ProductClassifyEntity> queryClassifyListOneByStoreId(Long storeId) {
        List<PartsMotorEntity> entityList = partsMotorService.queryByStoreAvailableList(storeId);
        if (entityList.isEmpty()){
            // This returns null, not an empty list, when the store has no available motors.
            return null;
        }
        // The goods ids of the available motors are joined with commas to look up their top-level
        // classifications.
        String productIds = StringUtils.join(entityList.stream().map(PartsMotorEntity::getGoods).collect(Collectors.toList()),",");
        return productClassifyService.getOneClassifyByProductIds(productIds);
    }

    @Override
    public List<StoreProductStockVO> queryListStoreProductStock(Map<String, Object> map) {
        return stoerDao.queryListStoreProductStock(map);
    }

    @Override
    public int queryListStoreProductStockTotal(Query query) {
        return stoerDao.queryListStoreProductStockTotal(query);
    }

    @Override
    public boolean checkStoreStock(CreateOrderFormDTO orderFormDTO) {
        // A missing store id, or a missing or empty item list, fails the check without querying
        // stock.
        if (null == orderFormDTO.getStoreId() || null == orderFormDTO.getOrderFormInfoEntityList() || orderFormDTO.getOrderFormInfoEntityList().isEmpty()){
            return false;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", orderFormDTO.getStoreId());
        
        // This maps product id to surplus quantity. If a product id appears twice, the later row
        // wins.
        Map<Long,Integer> productStockMap = new HashMap<>();
        queryListStoreProductStock(map).forEach(e ->{
            productStockMap.put(e.getProductId(),e.getSurplusSum());
        });
        
        List<OrderFormInfoEntity> orderFormInfoEntities = orderFormDTO.getOrderFormInfoEntityList();
        for (OrderFormInfoEntity orderFormInfo : orderFormInfoEntities){
            if (null == orderFormInfo.getProductId() || null == orderFormInfo.getProductNum()){
                return false;
            }
            // The productId is converted through its string form so it matches the Long keys of
            // the stock map.
            Integer num = productStockMap.get(Long.parseLong(orderFormInfo.getProductId().toString()));
            if (null == num || num == 0){
                return false;
            }
            // Each item needs stock at least equal to its requested number, e.g. stock 3 against
            // "5" returns false.
            if (num < Integer.valueOf(orderFormInfo.getProductNum())){
                return false;
            }
        }
        
        return true;
    }

    @Override
    public List<Map> queryByStoreAndProductIds(Map<String, Object> map) {
        return stoerDao.queryByStoreAndProductIds(map);
    }

    @Override
    public List<Map> queryProductStockByStoreAndProductIds(Map<String, Object> map) {
        List<Map> maps = new ArrayList<>();
        // If either key is missing, an empty list is returned and the DAO is not called.
        if (map.get("productMapList") == null || map.get("storeId") == null){
            return maps;
        }
        
        // productMapList may be any value JSONArray.fromObject accepts. Each element is treated as
        // a Map, and its productId is collected.
        Object[] productMapList = JSONArray.fromObject(map.get("productMapList")).toArray();
        List<Object> productIds = new ArrayList<>();
        for (Object object : productMapList){
            Map data = (Map) object;
            productIds.add(data.get("productId"));
        }
        
        Map<String,Object> data = new HashMap<>();
        data.put("storeId",map.get("storeId"));
        data.put("productIds",StringUtils.join(productIds, ","));
        return stoerDao.queryProductStockByStoreAndProductIds(data);
    }

}
