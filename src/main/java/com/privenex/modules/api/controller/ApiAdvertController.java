/*
 * Public endpoint, marked AuthIgnore, that returns the advert record the service finds for a
 * machine name taken from the URL path, under the key advertEntity.
 */
package com.privenex.modules.api.controller;

import com.privenex.common.utils.R;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.entity.AdvertEntity;
import com.privenex.modules.api.service.AdvertService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api")
public class ApiAdvertController {
	@Autowired
	private AdvertService advertService;
	/**
     * 信息
     */
    @AuthIgnore
    @GetMapping("/advertlibrary/info/{machinename}")
    public R info(@PathVariable("machinename") String machinename){
        // The result goes into the response without a null check, so the success status does not
        // depend on a match being found.
        AdvertEntity advertEntity = advertService.queryObjectByMachineName(machinename);

        return R.ok().put("advertEntity", advertEntity);
    }
	
}
