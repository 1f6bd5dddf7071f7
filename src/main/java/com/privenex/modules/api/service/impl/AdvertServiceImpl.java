/*
 * Spring service bean named advertService that looks up an advert for a machine code by passing
 * the code straight to AdvertDao and returning the result unchanged.
 */
package com.privenex.modules.api.service.impl;

import com.privenex.modules.api.dao.AdvertDao;
import com.privenex.modules.api.entity.AdvertEntity;
import com.privenex.modules.api.service.AdvertService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 广告信息
 * @Title AdvertServiceImpl.java
 */
@Service("advertService")
public class AdvertServiceImpl implements AdvertService {

    @Autowired
    private AdvertDao advertDao;

    /**
     * The code is not checked here, so a null or unknown code gets whatever the DAO returns.
     */
    @Override
    public AdvertEntity queryObjectByMachineName(String machineCode) {
        return advertDao.queryObjectByMachineName(machineCode);
    }
}
