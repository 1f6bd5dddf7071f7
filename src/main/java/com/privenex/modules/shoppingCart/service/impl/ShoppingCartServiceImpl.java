/*
 * Implements the cart service by forwarding every call except one unchanged to ShoppingCartDao.
 * The exception, saveOrUpdateList, turns a nested store-to-products request into cart rows. It
 * then removes the user's existing rows for the stores named and bulk-inserts the new rows, all in
 * one transaction and one synchronized section.
 */
package com.privenex.modules.shoppingCart.service.impl;

import com.privenex.common.exception.RRException;
import com.privenex.modules.shoppingCart.dao.ShoppingCartDao;
import com.privenex.modules.shoppingCart.entity.ShoppingCartEntity;
import com.privenex.modules.shoppingCart.service.ShoppingCartService;
import com.qiniu.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("shoppingCartService")
public class ShoppingCartServiceImpl implements ShoppingCartService {
	@Autowired
	private ShoppingCartDao shoppingCartDao;
	
	@Override
	public ShoppingCartEntity queryObject(Integer id){
		return shoppingCartDao.queryObject(id);
	}
	
	@Override
	public List<ShoppingCartEntity> queryList(Map<String, Object> map){
		return shoppingCartDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return shoppingCartDao.queryTotal(map);
	}
	
	@Override
	public void save(ShoppingCartEntity shoppingCart){
		shoppingCartDao.save(shoppingCart);
	}

	@Override
	public void update(ShoppingCartEntity shoppingCart){
		shoppingCartDao.update(shoppingCart);
	}
	
	@Override
	public void delete(Integer id){
		shoppingCartDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		shoppingCartDao.deleteBatch(ids);
	}

	@Override
	public void clear(Integer userId) {
		shoppingCartDao.clear(userId);
	}

	@Override
	public List<Map<String, Object>> queryCartInfo(Map<String, Object> map) {
		return shoppingCartDao.queryCartInfo(map);
	}

	@Override
	public List<Integer> findShoppingCartByUser(Map<String, Object> map) {
		return shoppingCartDao.findShoppingCartByUser(map);
	}

	@Override
	public void updates(List<ShoppingCartEntity> editShoppingCartList) {
		shoppingCartDao.updates(editShoppingCartList);
	}

	@Override
	public void adds(List<ShoppingCartEntity> addShoppingCartList) {
		shoppingCartDao.adds(addShoppingCartList);
	}

	@Override
	public void deleteMap(Map<String, Object> map) {
		shoppingCartDao.deleteMap(map);
	}

	// 保存或更新list
	@Override
	@Transactional
	public synchronized void saveOrUpdateList(Map<String, Object> map) {
		if(map.get("userId")==null){
			throw new RRException("参数【userId】缺失！");
		}
		
		List list = new ArrayList();
		if(map.get("list")!=null){
			// The value is passed through JSONArray, so it may arrive as a JSON string or as an
			// existing collection; each element is expected to be a map holding storeId and a
			// nested list of products.
			list = Arrays.asList(JSONArray.fromObject(map.get("list")).toArray());
		}
		
		List<Map> productList = null;
		ShoppingCartEntity shoppingCart=null;
		Map mapData = null;
		List<ShoppingCartEntity> addList = new ArrayList<ShoppingCartEntity>();
		List<Object> deletes = new ArrayList<Object>();
		for(Object object:list){
            mapData = ((Map)object);
            // Store ids are collected even for entries whose product list is empty, so those
            // stores are still cleared by the delete below.
            if(mapData.get("storeId")!=null){
            	deletes.add(mapData.get("storeId"));
            }
            
            productList = (List<Map>) mapData.get("list");
            for (Map productInfo : productList) {
				 if(mapData.get("storeId")==null){
					 throw new RRException("参数【storeId】缺失！");
				 }
				 shoppingCart=new ShoppingCartEntity();
				 shoppingCart.setStoreId(mapData.get("storeId").toString());
				 // Each product needs num and goods. For example,
				 // {storeId:5,list:[{num:2,goods:7}]} with userId 3 yields one row with store "5",
				 // product 7, quantity 2 and user 3.
				 shoppingCart.setNum(Integer.parseInt(productInfo.get("num").toString()));
				 shoppingCart.setProductId(Integer.parseInt(productInfo.get("goods").toString()));
				 shoppingCart.setUserId(Integer.valueOf(map.get("userId").toString()));
				 addList.add(shoppingCart);
			}
        }
		Map<String, Object> deleteMap = new HashMap<String,Object>();
		deleteMap.put("userId", map.get("userId"));
		if(!deletes.isEmpty()){
			// Collected ids are joined like "5,9"; when none were collected, only userId goes into
			// the delete criteria.
			deleteMap.put("storeIds", StringUtils.join(deletes, ","));
		}
		// Deletion runs before the insert so a store's new rows replace its old ones instead of
		// adding to them.
		deleteMap(deleteMap);
		if(!addList.isEmpty()){
			adds(addList);
		}
	}
}
