/*
 * Serializable data holder for a machine warning. It holds an id, a machine id and a machine
 * number, the time the warning happened, and the warning text. Each field has a plain getter and
 * setter that do no checks or conversion, so any field may be null.
 */
package com.privenex.modules.store.entity;

import java.io.Serializable;
import java.util.Date;

public class MachineWarningEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized forms readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	//快取报警id
	private Integer id;
	/**
	 * Both a numeric machine id and a string machine number are stored, and nothing in this class
	 * keeps them consistent with each other.
	 */
	private Integer machineId;
	private String machineNo;
	/**
	 * The setter stores this Date by reference and the getter returns it the same way, so changing
	 * the returned object changes the entity.
	 */
	private Date happenedTime;
	private String warningStr;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setMachineId(Integer machineId) {
        this.machineId = machineId;
    }

    public Integer getMachineId() {
        return machineId;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }

    public String getMachineNo() {
        return machineNo;
    }

    public void setHappenedTime(Date happenedTime) {
        this.happenedTime = happenedTime;
    }

    public Date getHappenedTime() {
        return happenedTime;
    }

	public String getWarningStr() {
		return warningStr;
	}

	public void setWarningStr(String warningStr) {
		this.warningStr = warningStr;
	}

}
