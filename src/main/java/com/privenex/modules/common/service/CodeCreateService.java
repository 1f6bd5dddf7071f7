/*
 * Generates codes for new products, stores, store parts and repositories. Each method takes the
 * entity being created and returns its code as a string; CodeCreateServiceImpl is the
 * implementation.
 */
package com.privenex.modules.common.service;

import com.privenex.modules.erp.entity.ProductEntity;
import com.privenex.modules.erp.entity.RepositoryEntity;
import com.privenex.modules.store.entity.PartsControlPanelEntity;
import com.privenex.modules.store.entity.PartsSerialServerEntity;
import com.privenex.modules.store.entity.PartsUpperEntity;
import com.privenex.modules.store.entity.StoerEntity;

public interface CodeCreateService {
    String getProductCode(ProductEntity productEntity);

    String getStoreCode(StoerEntity stoerEntity);

    String getPartUpperCode(PartsUpperEntity partsUpper);

    String getPartSerialServerCode(PartsSerialServerEntity partsSerialServer);

    /**
     * The control panel code depends on the entity's serial server.
     */
    String getPartControlPanelCode(PartsControlPanelEntity partsControlPanel);

    String getRepositoryCode(RepositoryEntity repository);
}
