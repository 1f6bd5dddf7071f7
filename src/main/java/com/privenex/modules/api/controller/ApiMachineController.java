/*
 * Serves lookups and updates keyed by machine and motor records: reading a machine by id, turning
 * a machine code plus store code into address and port rows, and zeroing the surplus of one motor
 * record. Each handler takes its input from the path or a JSON body map and passes it to
 * MachineService or PartsMotorService. The handlers share no state between calls.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.ParamsUtils;
import com.privenex.common.utils.R;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.sys.entity.MachineEntity;
import com.privenex.modules.sys.service.MachineService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api")
public class ApiMachineController {
	@Autowired
	private MachineService machineService;
	@Autowired
	private PartsMotorService partsMotorService;
	/**
	 * 机器信息
	 */
	@AuthIgnore
	@GetMapping("/machine/info/{id}")
	public R info(@PathVariable("id") Integer id) {
		// The entity from queryObject goes under "machine" as returned, with no check here for an
		// unknown id.
		MachineEntity machine = machineService.queryObject(id);
		return R.ok().put("machine", machine);
	}
	/**
	 * 根据 机器码 + 店铺编码 获取 货道地址及端口信息
	 */
	@AuthIgnore
	@PostMapping("/machine/addressPort")
	public R findpartsAddressPort( @RequestBody Map<String, Object> params) { 
		if (ParamsUtils.isEmpty(params.get("storeCode"))) {
			return R.error("参数【storeCode】缺失！");
		}
		if (ParamsUtils.isEmpty(params.get("machineCode"))) {
			return R.error("参数【machineCode】缺失！");
		}
		List<Map<String,Object>> list=machineService.findpartsAddressPort(params);
		if (list.isEmpty()) {return R.error("查询失败，请检查编号输入是否正确！");}
		// The rows are reshaped so the machine-wide fields appear once. machineId and stoer are
		// taken from the first row, both keys are removed from every row, and the trimmed rows go
		// under arrayData. For rows {machineId:3, stoer:S, port:1} and {machineId:3, stoer:S,
		// port:2} the result is {machineId:3, stoer:S, arrayData:[{port:1},{port:2}]}. The row
		// maps from the service are changed in place.
		Map<String,Object> map=new HashMap<String,Object>();
			map.put("machineId", list.get(0).get("machineId"));
			map.put("stoer", list.get(0).get("stoer"));
			List<Map<String,Object>> mapList=new ArrayList<Map<String,Object>>();
			for (Map<String, Object> data:list) {
			data.remove("stoer");
			data.remove("machineId");
			mapList.add(data);}
		map.put("arrayData", mapList);
		return R.ok().put("data",map);
	}
	/**
	 * 更新电机商品信息
	 */
	@AuthIgnore
	@PostMapping("/update/partsMotorGoods")
	public R updatePartsMotorGoods(@RequestBody Map<String, Object> params) {
		return R.ok();
	}
	
	/**
	 * 错误机器重置数据
	 */
	@AuthIgnore
	@PostMapping("/reset/partsMotorGoods")
	public R resetPartsMotorGoods(@RequestBody Map<String, Object> params) {
		PartsMotorEntity partsMotor = new PartsMotorEntity();
		// The id is read through toString, so a JSON number and a numeric string both parse. The
		// entity sent to update carries only this id and a surplus of 0.
		partsMotor.setId(Long.parseLong(params.get("id").toString()));
		partsMotor.setSurplus(0);
		//更新修改
		partsMotorService.update(partsMotor);
		return R.ok();
	}
}
