/*
 * Holds one serial-server row: its id, code and name, its owning store id kept as text in stoer,
 * and its upper machine.
 */
package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 串口服务器 / 中央HUB (表 parts_serial_server)
 */
@Data
public class PartsSerialServerEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String name;
	//所属门店id (文本)
	private String stoer;
	//所属上位机
	private String upper;
}
