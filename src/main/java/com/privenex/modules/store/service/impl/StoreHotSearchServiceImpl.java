package com.privenex.modules.store.service.impl;

import com.privenex.common.enums.StoreHotSearchEnum;
import com.privenex.modules.store.dao.StoreHotSearchDao;
import com.privenex.modules.store.entity.StoreHotSearchEntity;
import com.privenex.modules.store.service.StoreHotSearchService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoreHotSearchServiceImpl implements StoreHotSearchService {
    @Autowired
    private StoreHotSearchDao storeHotSearchDao;

    @Override
    public StoreHotSearchEntity queryObject(Long id) {
        return storeHotSearchDao.queryObject(id);
    }

    @Override
    public List<StoreHotSearchEntity> queryList(Map<String, Object> map) {
        return storeHotSearchDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return storeHotSearchDao.queryTotal(map);
    }

    @Override
    public void save(StoreHotSearchEntity storeHotSearch) {
        storeHotSearchDao.save(storeHotSearch);
    }

    @Override
    public void update(StoreHotSearchEntity storeHotSearch) {
        storeHotSearchDao.update(storeHotSearch);
    }

    @Override
    public void delete(Long id) {
        storeHotSearchDao.delete(id);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        storeHotSearchDao.deleteBatch(ids);
    }

    /**
     * Returns true when the entry may be stored. Only entries of the same store with status 0 are
     * counted, and at most five of them are allowed.
     */
    @Override
    public boolean repeat(StoreHotSearchEntity storeHotSearchEntity) {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", storeHotSearchEntity.getStoreId());
        map.put("status", StoreHotSearchEnum.status.OPEN.getStatus());
        List<StoreHotSearchEntity> list = storeHotSearchDao.queryList(map);
        if (list.size() == 0) {
            return true;
        } else if (storeHotSearchEntity.getId() == 0) {
            // A new entry (id 0) is accepted when it is saved closed, or while fewer than five are
            // open, so the fifth open one is the last allowed.
            boolean closed = Integer.valueOf(StoreHotSearchEnum.status.CLOSE.getStatus()).equals(storeHotSearchEntity.getStatus());
            if (closed || list.size() < StoreHotSearchEnum.MAX_COUNT) {
                return true;
            }
        } else {
            // An existing entry passes if it is already one of the counted ones, if the edit leaves it
            // closed, or if fewer than five are open, so that opening it leaves at most five.
            List<Long> ids = list.stream().map(StoreHotSearchEntity::getId).collect(Collectors.toList());
            int indexOf = ids.indexOf(storeHotSearchEntity.getId());
            boolean open = Integer.valueOf(StoreHotSearchEnum.status.OPEN.getStatus()).equals(storeHotSearchEntity.getStatus());
            if (indexOf != -1 || !open || list.size() < StoreHotSearchEnum.MAX_COUNT) {
                return true;
            }
        }
        return false;
    }
}
