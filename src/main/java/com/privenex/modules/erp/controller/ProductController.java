/*
 * REST endpoints under "product" list, read, create, update and delete products, each returning an
 * R result. The paged list builds a Query from the request parameters and pairs one page of rows
 * with a total count in PageUtils. Updating writes the product through ProductService, then, if
 * the DTO is flagged virtual, copies it into a ProductVirtualEntity keyed by the product id and
 * saves that through ProductVirtualService. getAll and getAllVirtual carry no permission
 * annotation and query with an empty filter map.
 */
package com.privenex.modules.erp.controller;

import com.privenex.common.enums.ProductEnum;
import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.common.validator.ValidatorUtils;
import com.privenex.common.validator.group.AddGroup;
import com.privenex.modules.erp.dto.ProductVirtualDTO;
import com.privenex.modules.erp.entity.ProductEntity;
import com.privenex.modules.erp.entity.ProductVirtualEntity;
import com.privenex.modules.erp.service.ProductService;
import com.privenex.modules.erp.service.ProductVirtualService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("product")
public class ProductController {

	@Autowired
	private ProductService productService;

	@Autowired
	private ProductVirtualService productVirtualService;

	@RequestMapping("/list")
    @RequiresPermissions("product:list")
    public R list(@RequestParam Map<String,Object> params){
        //查询列表数据
        Query query = new Query(params);

        // The rows and the total are read with the same Query, so the count matches the filter
        // that produced the page.
        List<ProductEntity> productList = productService.queryList(query);
        int total = productService.queryTotal(query);

        // Page size and page number come from the Query, which was built from the same request
        // parameters.
        PageUtils pageUtil = new PageUtils(productList, total, query.getLimit(), query.getPage());

        return R.ok().put("page", pageUtil);
    }
	
	/**
	 * The request parameters go to queryList as received, without a Query wrapper, and no total is
	 * computed.
	 */
	@RequestMapping("/allList")
    @RequiresPermissions("product:list")
    public R allList(@RequestParam Map<String,Object> map){
        //查询列表数据

		List<ProductEntity> productEntityList = productService.queryList(map);

        return R.ok().put("productEntityList",productEntityList);
    }

    @RequestMapping("/getAll")
    public R getAll(){
        // An empty map passes no filter criteria to queryList.
        List<ProductEntity> productList = productService.queryList(new HashMap<>());
        return R.ok().put("goods",productList);
    }

    @RequestMapping("/getAllVirtual")
    public R getAllVirtual(){
        // Reads from the virtual-product service, which returns DTOs rather than ProductEntity
        // rows.
        List<ProductVirtualDTO> productList = productVirtualService.queryList(new HashMap<>());
        return R.ok().put("list",productList);
    }
    /**
     * 信息
     */
    @RequestMapping("/info/{id}")
    @RequiresPermissions("product:info")
    public R info(@PathVariable("id") Long id){
        // The single-product lookup returns a ProductVirtualDTO from ProductService, not a
        // ProductEntity.
        ProductVirtualDTO product = productService.queryObject(id);

        return R.ok().put("product", product);
    }

    /**
     * 保存
     */
    @RequestMapping("/save")
    @RequiresPermissions("product:save")
    public R save(@RequestBody ProductVirtualDTO product){
    	//校验类型
		ValidatorUtils.validateEntity(product, AddGroup.class);

		// Runs only after validateEntity has checked the DTO against the AddGroup constraints.
		productService.save(product);

        return R.ok();
    }

    /**
     * 修改
     */
    @RequestMapping("/update")
    @RequiresPermissions("product:update")
    public R update(@RequestBody ProductVirtualDTO product){
		productService.update(product);

        // Runs after the product update, so the virtual record is written from the same DTO and
        // its id.
        saveOrUpdateProductVirtual(product);

		return R.ok();
    }

    /**
     * 删除
     */
    @RequestMapping("/delete")
    @RequiresPermissions("product:delete")
    public R delete(@RequestBody Long[] ids){
		productService.deleteBatch(ids);

        return R.ok();
    }

    /**
     * 保存虚拟商品
     * @param product
     */
    private void saveOrUpdateProductVirtual(ProductVirtualDTO product){
        // A virtual record is written only when the flag equals VIRTUAL_TRUE; for any other value
        // this method does nothing.
        if (product.getIsVirtual() == ProductEnum.ProductVirtual.VIRTUAL_TRUE.getIsVirtual()){
            ProductVirtualEntity virtualEntity = new ProductVirtualEntity();
            // Copies the properties whose names match on both types; the product link is then set
            // explicitly.
            BeanUtils.copyProperties(product,virtualEntity);
            virtualEntity.setProductId(product.getId());
            // Delegates to save; whether that inserts or replaces a record is decided inside
            // ProductVirtualService.
            productVirtualService.save(virtualEntity);
        }
    }
}
