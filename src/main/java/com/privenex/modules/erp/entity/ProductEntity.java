/*
 * Holds one product record as a plain serializable bean whose accessors only store and return
 * their field, with no conversion or checks. The text fields marked not blank are checked only
 * when a validator runs with AddGroup or UpdateGroup, so creating and editing a product share one
 * rule set, while validation under the default group skips them. The four prices, image directory,
 * description, barcode, name initials, product code, label initials and the two child-category
 * fields carry no constraint and may be null. The virtual-product flag is a primitive int and
 * reads 0 when never set.
 */
package com.privenex.modules.erp.entity;

import com.privenex.common.validator.group.AddGroup;
import com.privenex.common.validator.group.UpdateGroup;

import java.io.Serializable;
import java.math.BigDecimal;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 商品表详情
 * 
 */
public class ProductEntity implements Serializable {
	/**
	 * Fixed at 1 so instances serialized before a field change still deserialize; Java would
	 * otherwise compute a value from the class shape, and a mismatch on read throws
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	//主键id
	private Long id;
	//商品展示图
	@NotBlank(message="商品展示图片不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String img;
	//商品展示图目录
	private String imgInfoPath;
	//商品名称
	@NotBlank(message="商品名称不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String name;
	//商品属性
	@NotBlank(message="商品属性不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String attr;
	//商品品牌
	@NotBlank(message="商品品牌不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String brand;
	//商品规格
	@NotBlank(message="商品规格不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String norms;
	//商品供货价
	private BigDecimal supplyPrice;
	//商品零售价
	private BigDecimal retailPrice;
	//原进货价
	private BigDecimal stockPrice;
	//商品售价
	private BigDecimal sellingPrice;
	//商品单位
	@NotBlank(message="商品单位不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String unit;
	//供应商
	@NotBlank(message="供应商不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String supplier;
	//保质期
	@NotBlank(message="保质期不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String expiryDate;
	//商品描述
	private String info;
	//商品条形码
	private String barCode;
	//产地
	@NotBlank(message="产地不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String placeOfProduction;
	//所属分类
	@NotBlank(message="所属分类不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String classify;
	//搜索关键字
	@NotBlank(message="搜索关键字不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String searchKey;
	//商品名称首拼
	private String initials;
	//简介
	@NotBlank(message="简介不能为空", groups={AddGroup.class, UpdateGroup.class})
	private String introduce;
	//是否虚拟商品
	private int isVirtual;
	//自编码
	private String productCode;
	/**
	 * Not blank rejects null, the empty string and a string of only whitespace, so "  " fails here
	 * just as null does; the message text is what the validator reports.
	 */
	@NotBlank(message="商品标签1", groups={AddGroup.class, UpdateGroup.class})
	private String label1;
	//标签1拼音
	private String label1Initials;
	/**
	 * The message string is reported as given whenever label2 is blank under either group.
	 */
	@NotBlank(message="商品标签3", groups={AddGroup.class, UpdateGroup.class})
	private String label2;
	//标签2拼音
	private String label2Initials;
	/**
	 * Like the other two labels, this check applies on both add and update, so an update request
	 * must resend all three labels, not only the changed one.
	 */
	@NotBlank(message="商品标签3", groups={AddGroup.class, UpdateGroup.class})
	private String label3;
	//标签3拼音
	private String label3Initials;

	//冗余字段 所属小分类Id
	private Integer childClassify;

	//冗余字段 所属小分类名称
	private String childClassifyName;

	/**
	 * Selling price is a BigDecimal, so it keeps exact decimal digits; it is not validated and
	 * returns null until set.
	 */
	public BigDecimal getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(BigDecimal sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey){
		this.searchKey = searchKey;
	}
	/**
	 * 设置：主键id
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * 获取：主键id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * 设置：商品展示图
	 */
	public void setImg(String img) {
		this.img = img;
	}
	/**
	 * 获取：商品展示图
	 */
	public String getImg() {
		return img;
	}

	public String getImgInfoPath() {
		return imgInfoPath;
	}

	public void setImgInfoPath(String imgInfoPath) {
		this.imgInfoPath = imgInfoPath;
	}
	/**
	 * 设置：商品名称
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 获取：商品名称
	 */
	public String getName() {
		return name;
	}
	/**
	 * 设置：商品属性
	 */
	public void setAttr(String attr) {
		this.attr = attr;
	}
	/**
	 * 获取：商品属性
	 */
	public String getAttr() {
		return attr;
	}
	/**
	 * 设置：商品品牌
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}
	/**
	 * 获取：商品品牌
	 */
	public String getBrand() {
		return brand;
	}
	/**
	 * 设置：商品规格
	 */
	public void setNorms(String norms) {
		this.norms = norms;
	}
	/**
	 * 获取：商品规格
	 */
	public String getNorms() {
		return norms;
	}
	/**
	 * 设置：商品供货价
	 */
	public void setSupplyPrice(BigDecimal supplyPrice) {
		this.supplyPrice = supplyPrice;
	}
	/**
	 * 获取：商品供货价
	 */
	public BigDecimal getSupplyPrice() {
		return supplyPrice;
	}
	/**
	 * 设置：商品零售价
	 */
	public void setRetailPrice(BigDecimal retailPrice) {
		this.retailPrice = retailPrice;
	}
	/**
	 * 获取：商品零售价
	 */
	public BigDecimal getRetailPrice() {
		return retailPrice;
	}
	/**
	 * 设置：商品单位
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * 获取：商品单位
	 */
	public String getUnit() {
		return unit;
	}
	/**
	 * 设置：供应商
	 */
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	/**
	 * 获取：供应商
	 */
	public String getSupplier() {
		return supplier;
	}
	/**
	 * 设置：保质期
	 */
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	/**
	 * 获取：保质期
	 */
	public String getExpiryDate() {
		return expiryDate;
	}
	/**
	 * 设置：商品描述
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	/**
	 * 获取：商品描述
	 */
	public String getInfo() {
		return info;
	}
	/**
	 * 设置：商品条形码
	 */
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	/**
	 * 获取：商品条形码
	 */
	public String getBarCode() {
		return barCode;
	}
	/**
	 * 设置：产地
	 */
	public void setPlaceOfProduction(String placeOfProduction) {
		this.placeOfProduction = placeOfProduction;
	}
	/**
	 * 获取：产地
	 */
	public String getPlaceOfProduction() {
		return placeOfProduction;
	}
	/**
	 * 设置：所属分类
	 */
	public void setClassify(String classify) {
		this.classify = classify;
	}
	/**
	 * 获取：所属分类
	 */
	public String getClassify() {
		return classify;
	}

	/**
	 * 设置：商品名称首拼
	 */
	public void setInitials(String initials) {
		this.initials = initials;
	}
	/**
	 * 获取：商品名称首拼
	 */
	public String getInitials() {
		return initials;
	}
	/**
	 * 设置：简介
	 */
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	/**
	 * 获取：简介
	 */
	public String getIntroduce() {
		return introduce;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getLabel1() {
		return label1;
	}

	public void setLabel1(String label1) {
		this.label1 = label1;
	}

	public String getLabel2() {
		return label2;
	}

	public void setLabel2(String label2) {
		this.label2 = label2;
	}

	public String getLabel3() {
		return label3;
	}

	public void setLabel3(String label3) {
		this.label3 = label3;
	}

	/**
	 * Integer rather than int, so an unset child category reads as null instead of 0.
	 */
	public Integer getChildClassify() {
		return childClassify;
	}

	public void setChildClassify(Integer childClassify) {
		this.childClassify = childClassify;
	}

	/**
	 * Stock price is separate from the supply, retail and selling prices and is kept only as set;
	 * nothing here derives one price from another.
	 */
	public BigDecimal getStockPrice() {
		return stockPrice;
	}

	public void setStockPrice(BigDecimal stockPrice) {
		this.stockPrice = stockPrice;
	}

	public String getChildClassifyName() {
		return childClassifyName;
	}

	public void setChildClassifyName(String childClassifyName) {
		this.childClassifyName = childClassifyName;
	}

	public String getLabel1Initials() {
		return label1Initials;
	}

	public void setLabel1Initials(String label1Initials) {
		this.label1Initials = label1Initials;
	}

	public String getLabel2Initials() {
		return label2Initials;
	}

	public void setLabel2Initials(String label2Initials) {
		this.label2Initials = label2Initials;
	}

	public String getLabel3Initials() {
		return label3Initials;
	}

	public void setLabel3Initials(String label3Initials) {
		this.label3Initials = label3Initials;
	}

	/**
	 * Returns 0 on a fresh instance because int fields default to 0; any other meaning of the
	 * values rests with the callers.
	 */
	public int getIsVirtual() {
		return isVirtual;
	}

	public void setIsVirtual(int isVirtual) {
		this.isVirtual = isVirtual;
	}

}
