package com.privenex.modules.store.service.impl;

import com.privenex.common.utils.Constant;
import com.privenex.modules.common.service.CodeCreateService;
import com.privenex.modules.store.dao.PartsControlPanelDao;
import com.privenex.modules.store.entity.PartsControlPanelEntity;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.store.service.PartsControlPanelService;
import com.privenex.modules.store.service.PartsMotorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Control panel service. Beyond plain delegation, saveOne derives the id and code and may create
 * the panel's motors.
 */
@Service("partsControlPanelService")
public class PartsControlPanelServiceImpl implements PartsControlPanelService {
	@Autowired
	private PartsMotorService partsMotorService;
	@Autowired
	private PartsControlPanelDao partsControlPanelDao;
	@Autowired
	private CodeCreateService codeCreateService;
	@Override
	public PartsControlPanelEntity queryObject(Integer id){
		return partsControlPanelDao.queryObject(id);
	}
	
	@Override
	public List<PartsControlPanelEntity> queryList(Map<String, Object> map){
		return partsControlPanelDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return partsControlPanelDao.queryTotal(map);
	}
	
	@Override
	public void save(PartsControlPanelEntity partsControlPanel){
		partsControlPanelDao.save(partsControlPanel);
	}
	
	@Override
	public void update(PartsControlPanelEntity partsControlPanel){
		partsControlPanelDao.update(partsControlPanel);
	}
	
	@Override
	public void delete(Integer id){
		partsControlPanelDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		partsControlPanelDao.deleteBatch(ids);
	}

	/**
	 * Lookups and deletes by String id use DAO methods separate from the Integer-keyed ones.
	 */
	@Override
	public void delById(String id) {
		partsControlPanelDao.delById(id);
	}

	@Override
	public PartsControlPanelEntity getById(String id) {
		return partsControlPanelDao.getById(id);
	}

	@Override
	public void saveOne(PartsControlPanelEntity partsControlPanel) {
		// The id comes from the serial server value, which must parse as a long. Otherwise
		// Long.parseLong throws NumberFormatException before anything is saved.
		partsControlPanel.setId(Long.parseLong(partsControlPanel.getSerivalServer()));
		// This runs after the id is set, so the code generator sees the entity with its id in
		// place.
		partsControlPanel.setCode(codeCreateService.getPartControlPanelCode(partsControlPanel));
		partsControlPanelDao.saveOne(partsControlPanel);
		// Only pulse-type panels get motors; panels of other types are saved with none.
		if (partsControlPanel.getStatus() == Constant.partsControlPanelType.CONTROL_PULSE.getType()){
			// 根据控制版出货类型改变电机
			List<PartsMotorEntity> list = new ArrayList<>();
            // Creates motors numbered 1 to 10, each with the default capacity, linked to the panel
            // by its id as a string.
            for (int i = 1; i <= 10; i++) {
				PartsMotorEntity partsMotor = new PartsMotorEntity();
				partsMotor.setNum(i);
				partsMotor.setCapacity(Constant.partsControlPanelCount.COUNT.getCount());
				partsMotor.setControlPanel(partsControlPanel.getId().toString());
				list.add(partsMotor);
            }
			// Runs after the panel row is saved, and all ten motors go in one batch call.
			partsMotorService.adds(list);
		}
	}

	@Override
	public List<PartsControlPanelEntity> queryBySerialIds(Map<String, Object> map) {
		return partsControlPanelDao.queryBySerialIds(map);
	}

	@Override
	public List<PartsControlPanelEntity> queryByStoreId(Map<String, Object> map) {
		return partsControlPanelDao.queryByStoreId(map);
	}

	@Override
	public List<PartsControlPanelEntity> queryByCodeLike(Map<String, Object> map) {
		return partsControlPanelDao.queryByCodeLike(map);
	}

	@Override
	public PartsControlPanelEntity getByCode(String code) {
		return partsControlPanelDao.getByCode(code);
	}
}
