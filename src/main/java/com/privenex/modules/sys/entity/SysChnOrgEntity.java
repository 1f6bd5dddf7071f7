package com.privenex.modules.sys.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 组织机构实体
 *
 */

public class SysChnOrgEntity implements Serializable {
	/**
	 * Kept fixed so that serialized instances stay readable after compatible field changes.
	 * Changing it makes objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All fields use wrapper types, so id, dj, parentorg and px are null until set. Check for null
	 * before unboxing them.
	 */
	private Integer id;
	/**
	 * 组织机构名
	 */
	private String orgname;
	/**
	 * 组织机构代码
	 */
	private String yb;
	/**
	 * 行政级别
	 */
	private Integer dj;
	/**
	 * 上级组织机构id
	 */
	private Integer parentorg;
	/**
	 * 排序
	 */
	private Float px;
	/**
	 * 修改时间
	 */
	private Date times;
	/**
	 * 执行区域
	 */
	private String zone;
	/**
	 * 设置id
	 * @param id  id
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * 获取id
	 * @return id
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * 设置组织机构名
	 * @param orgname 组织机构名
	 */
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	/**
	 * 获取组织机构名
	 * @return 组织机构名
	 */
	public String getOrgname() {
		return orgname;
	}
	/**
	 * 设置组织机构代码
	 * @param yb 组织机构代码
	 */
	public void setYb(String yb) {
		this.yb = yb;
	}
	/**
	 * 获取组织机构代码
	 * @return 组织机构代码
	 */
	public String getYb() {
		return yb;
	}
	/**
	 * 设置行政级别
	 * @param dj 行政级别
	 */
	public void setDj(Integer dj) {
		this.dj = dj;
	}
	/**
	 * 获取行政级别
	 * @return 行政级别
	 */
	public Integer getDj() {
		return dj;
	}
	/**
	 * 设置上级id
	 * @param parentorg 上级id
	 */
	public void setParentorg(Integer parentorg) {
		this.parentorg = parentorg;
	}
	/**
	 * 获取上级id
	 * @return 上级id
	 */
	public Integer getParentorg() {
		return parentorg;
	}
	/**
	 * 设置排序
	 * @param px 排序
	 */
	public void setPx(Float px) {
		// px is a Float, so sort values keep only about seven significant digits.
		this.px = px;
	}
	/**
	 * 获取排序
	 * @return 排序
	 */
	public Float getPx() {
		return px;
	}
	/**
	 * 设置修改时间
	 * @param times 修改时间
	 */
	public void setTimes(Date times) {
		// The Date reference is stored as passed, so later changes to the caller's Date object
		// also show up here.
		this.times = times;
	}
	/**
	 * 获取修改时间
	 * @return 修改时间
	 */
	public Date getTimes() {
		return times;
	}
	public String getZone() {
		return zone;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
}
