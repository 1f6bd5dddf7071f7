/*
 * Implements the parent gift card service by passing each call unchanged to the injected
 * ProductGiftCartDao, with no checks or transaction handling of its own, so every result and
 * failure comes straight from the DAO.
 */
package com.privenex.modules.virtual.service.impl;

import com.privenex.modules.virtual.dao.ProductGiftCartDao;
import com.privenex.modules.virtual.dto.ProductGiftCartDTO;
import com.privenex.modules.virtual.entity.ProductGiftCartEntity;
import com.privenex.modules.virtual.service.ProductGiftCartService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 实现接口
 * </p>
 *
 */
@Service
public class ProductGiftCartServiceImpl implements ProductGiftCartService {

    /**
     * Set by Spring field injection; there is no constructor for it, so the service only works
     * when the container creates it.
     */
    @Autowired
    private ProductGiftCartDao productGiftCartDao;

    @Override
    public ProductGiftCartEntity queryObject(Long id){
        return productGiftCartDao.queryObject(id);
    }

    @Override
    public List<ProductGiftCartEntity> queryList(Map<String, Object> map){
        return productGiftCartDao.queryList(map);
    }
    
    @Override
    public List<ProductGiftCartDTO> queryListDTO(Map<String, Object> map){
        return productGiftCartDao.queryListDTO(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map){
        return productGiftCartDao.queryTotal(map);
    }

    /**
     * Saves only the parent record; its entries are created separately by the entry service's
     * adds, which reads this entity's id and count.
     */
    @Override
    public void save(ProductGiftCartEntity productGiftCart){
        productGiftCartDao.save(productGiftCart);
    }

    @Override
    public void update(ProductGiftCartEntity productGiftCart){
        productGiftCartDao.update(productGiftCart);
    }

    @Override
    public void delete(Long id){
        productGiftCartDao.delete(id);
    }

    @Override
    public void deleteBatch(Long[] ids){
        // Passes the whole id array to the DAO in one call; null or empty arrays are not checked
        // here.
        productGiftCartDao.deleteBatch(ids);
    }

}
