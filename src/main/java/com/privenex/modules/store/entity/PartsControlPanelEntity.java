package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 控制板 / 货柜 (表 parts_control_panel)
 */
@Data
public class PartsControlPanelEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String name;
	//所属串口服务器id (文本)
	private String serivalServer;
	/**
	 * 类型: 0 电机脉冲货柜 (Constant.partsControlPanelType.CONTROL_PULSE), 1 PLC传送带
	 */
	private Integer status;
	//控制地址
	private String address;
	//控制端口
	private String port;
}
