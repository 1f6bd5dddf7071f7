/*
 * REST endpoints under giftCart for listing, viewing, creating, updating and deleting gift-card
 * batches. Each endpoint is guarded by a Shiro permission and answers with an R result. The list
 * endpoint wraps the request parameters in a Query, fetches a DTO page and a total, and packs both
 * into PageUtils. The save endpoint stamps the current user and rejects counts above 100. It then
 * stores the batch through ProductGiftCartService and passes the same entity to
 * ProductGiftCartInfoService.adds. The remaining endpoints pass the body or ids straight to
 * ProductGiftCartService.
 */
package com.privenex.modules.virtual.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.sys.controller.AbstractController;
import com.privenex.modules.virtual.dto.ProductGiftCartDTO;
import com.privenex.modules.virtual.entity.ProductGiftCartEntity;
import com.privenex.modules.virtual.service.ProductGiftCartInfoService;
import com.privenex.modules.virtual.service.ProductGiftCartService;

import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("giftCart")
public class ProductGiftCartController extends AbstractController {
	@Autowired
	private ProductGiftCartService productGiftCartService;
	@Autowired
	private ProductGiftCartInfoService productGiftCartInfoService;
	
	/**
	 * 礼品卡列表
	 */
	@RequestMapping("/list")
	@RequiresPermissions("giftCart:list")
	public R list(@RequestParam Map<String, Object> params){
		//查询列表数据
        Query query = new Query(params);
		// The page rows and the total use the same Query but are separate calls, so rows written
		// between them can make the total differ from what the page shows.
		List<ProductGiftCartDTO> productGiftCart = productGiftCartService.queryListDTO(query);
		int total = productGiftCartService.queryTotal(query);
		
		// The limit and page values come from the Query built from the request, so the paging
		// metadata matches the values used for the list.
		PageUtils pageUtil = new PageUtils(productGiftCart, total, query.getLimit(), query.getPage());
		
		return R.ok().put("page", pageUtil);
	}
	
	/**
	 * 信息
	 */
	@RequestMapping("/info/{id}")
	@RequiresPermissions("giftCart:info")
	public R info(@PathVariable("id") Long id){
		ProductGiftCartEntity productGiftCart = productGiftCartService.queryObject(id);
		
		return R.ok().put("productGiftCart", productGiftCart);
	}
	
	/**
	 * 保存
	 */
	@RequestMapping("/save")
	@RequiresPermissions("giftCart:save")
	public R save(@RequestBody ProductGiftCartEntity productGiftCart){
		// The creator is taken from the logged-in user, overwriting any value sent in the body,
		// and is set before the count check.
		productGiftCart.setCreateUser(getUserId());
		// A count of exactly 100 passes, while 101 or more returns an error before anything is
		// written.
		if(productGiftCart.getCount()>100){
			return R.error("礼品卡每次最多生成100张");
		}
		// The batch is saved first and only then passed to adds. This method declares no
		// transaction, so an exception from adds leaves the first save in place.
		productGiftCartService.save(productGiftCart);
		productGiftCartInfoService.adds(productGiftCart);
		return R.ok();
	}
	

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("giftCart:update")
    public R update(@RequestBody ProductGiftCartEntity productGiftCart){
    	// The body goes straight to the service, without the creator stamp or the 100-card limit
    	// that save applies.
    	productGiftCartService.update(productGiftCart);
		return R.ok();
    }
	
	/**
	 * 删除
	 */
	@RequestMapping("/delete")
	@RequiresPermissions("giftCart:delete")
	public R delete(@RequestBody Long[] ids){
		// Only ProductGiftCartService is called here, with the whole id array in one batch;
		// ProductGiftCartInfoService is not involved in this endpoint.
		productGiftCartService.deleteBatch(ids);
		return R.ok();
	}
}
