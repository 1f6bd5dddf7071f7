/*
 * Serializable holder for one banner row. It is passed into SysBannerDao's save and update calls
 * and returned by its WEB, APP and machine-type list queries. It has only paired getters and
 * setters, with no validation.
 */
package com.privenex.modules.banner.entity;

import java.io.Serializable;
import java.util.Date;

public class SysBannerEntity implements Serializable{
	/**
	 * Fixed at 1, so Java serialization does not reject older serialized instances just because
	 * the class changed compatibly.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Long here, while SysBannerService's queryObject and deleteBatch take Integer ids.
	 */
	private Long id; 
	
	private String imgUrl;
	
	/**
	 * status is a Boolean while isDisplay below is an Integer; as wrappers, both may be null when
	 * unset.
	 */
	private Boolean status;
	
	private String stoerCode;
	
	private String bannerName;
	
	private String keyWord;
	/**
	 * 跳转链接
	 */
	private String bannerUrl;
	
	/**
	 * The getter and setter share this Date reference with the caller, so changing a returned Date
	 * changes the entity too.
	 */
	private Date addDate; 
	
	/**
	 * All numeric fields are wrapper types, so unboxing a null value from a getter throws
	 * NullPointerException.
	 */
	private Integer type;
	/**
	 * 是否显示
	 */
	private Integer isDisplay;

	/**
	 * 资源名称
	 */
	private String fileName;
	/**
	 * 播放时间
	 */
	private Integer playTime;
	/**
	 * 链接类型
	 */
	private Integer urlType;
	/**
	 * 动画效果
	 */
	private Integer effect;
	private Integer machineType;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStoerCode(String stoerCode) {
		this.stoerCode = stoerCode;
	}

	public String getStoerCode() {
		return stoerCode;
	}

	public void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}

	public String getBannerName() {
		return bannerName;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setAddDate(Date addDate) {
		this.addDate = addDate;
	}

	public Date getAddDate() {
		return addDate;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getType() {
		return type;
	}

	public void setIsDisplay(Integer isDisplay) {
		this.isDisplay = isDisplay;
	}

	public Integer getIsDisplay() {
		return isDisplay;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setPlayTime(Integer playTime) {
		this.playTime = playTime;
	}

	public Integer getPlayTime() {
		return playTime;
	}

	public void setUrlType(Integer urlType) {
		this.urlType = urlType;
	}

	public Integer getUrlType() {
		return urlType;
	}

	public void setEffect(Integer effect) {
		this.effect = effect;
	}

	public Integer getEffect() {
		return effect;
	}

	public void setMachineType(Integer machineType) {
		this.machineType = machineType;
	}

	public Integer getMachineType() {
		return machineType;
	}
}
