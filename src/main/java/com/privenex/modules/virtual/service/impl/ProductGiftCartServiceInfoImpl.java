package com.privenex.modules.virtual.service.impl;

import com.privenex.common.utils.GenCode;
import com.privenex.modules.virtual.dao.ProductGiftCartInfoDao;
import com.privenex.modules.virtual.dto.ProductGiftCartInfoDTO;
import com.privenex.modules.virtual.entity.ProductGiftCartEntity;
import com.privenex.modules.virtual.entity.ProductGiftCartInfoEntity;
import com.privenex.modules.virtual.service.ProductGiftCartInfoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 实现接口
 * </p>
 *
 */
@Service
public class ProductGiftCartServiceInfoImpl implements ProductGiftCartInfoService {

    @Autowired
    private ProductGiftCartInfoDao productGiftCartInfoDao;

    @Override
    public ProductGiftCartInfoEntity queryObject(Long id){
        return productGiftCartInfoDao.queryObject(id);
    }

    @Override
    public List<ProductGiftCartInfoEntity> queryList(Map<String, Object> map){
        return productGiftCartInfoDao.queryList(map);
    }
    
    @Override
    public List<ProductGiftCartInfoDTO> queryListDTO(Map<String, Object> map){
        return productGiftCartInfoDao.queryListDTO(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map){
        return productGiftCartInfoDao.queryTotal(map);
    }

    @Override
    public void save(ProductGiftCartInfoEntity entity){
        productGiftCartInfoDao.save(entity);
    }

    @Override
    public void update(ProductGiftCartInfoEntity entity){
        productGiftCartInfoDao.update(entity);
    }

    @Override
    public void delete(Long id){
        productGiftCartInfoDao.delete(id);
    }

    @Override
    public void deleteBatch(Long[] ids){
        productGiftCartInfoDao.deleteBatch(ids);
    }
    
    @Override
    @Transactional
    public void adds(ProductGiftCartEntity productGiftCart){
        // Cards are built and inserted on the caller's thread, inside this transaction, so they
        // exist when this returns and a failure reaches the caller.
		// Repeats until a batch with no stored duplicate is found.
		List<String> list = check(productGiftCart);
		List<ProductGiftCartInfoEntity> adds = new ArrayList<ProductGiftCartInfoEntity>();
		for (String str : list) {
			ProductGiftCartInfoEntity productGiftCartInfo = new ProductGiftCartInfoEntity();
			productGiftCartInfo.setCardStatus(0);
			// The parent must already carry its saved id.
			productGiftCartInfo.setProductCardId(productGiftCart.getId());
			productGiftCartInfo.setProductVirtualId(productGiftCart.getProductVirtualId());
			productGiftCartInfo.setSerialNumber(str);
			adds.add(productGiftCartInfo);
		}
		// A count of zero or less yields no codes, and the batch insert is skipped instead of
		// being handed an empty list.
		if (!adds.isEmpty()) {
			productGiftCartInfoDao.adds(adds);
		}
    }

    /**
     * Generates the requested number of serial numbers, regenerating all of them
     * until none collides with an existing card.
     */
    private List<String> check(ProductGiftCartEntity productGiftCart) {
		List<String> list = new ArrayList<String>();
		// count is a primitive int, so an unset count reads 0 and yields no codes.
		for (int i = 0; i < productGiftCart.getCount(); i++) {
			list.add(GenCode.getSerialNumber());
		}
		// One stored match discards the whole batch and starts over; only a batch with no existing
		// code is returned.
		List<ProductGiftCartInfoEntity> productGiftCartInfoList = queryByListCode(list);
		if (productGiftCartInfoList.isEmpty()) {
			return list;
		} else {
			return check(productGiftCart);
		}
	}

    @Override
    public List<ProductGiftCartInfoEntity> queryByListCode(List<String> codeList){
        return productGiftCartInfoDao.queryByListCode(codeList);
    }

	@Override
	public ProductGiftCartInfoEntity queryBySerialNumber(Map<String, Object> giftMap) {
		return productGiftCartInfoDao.queryBySerialNumber(giftMap);
	}

}
