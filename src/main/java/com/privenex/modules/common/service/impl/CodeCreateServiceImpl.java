/*
 * Builds identifier strings by joining fixed CodeConstant segments with a prefix taken from
 * related records, then appending a sequence derived from the largest existing code that shares
 * the prefix. Each generator validates its input and loads the classification, city zone, store or
 * serial server through the injected services. It then queries existing codes and passes the tail
 * of the maximum to CodeCreateUtils.lastCodeUtils, or uses a fixed first sequence when none match.
 * Part codes reuse the store segment, and control panel codes take it from a serial server code.
 */
package com.privenex.modules.common.service.impl;

import com.privenex.common.exception.RRException;
import com.privenex.common.utils.Constant;
import com.privenex.modules.common.constant.CodeConstant;
import com.privenex.modules.common.service.CodeCreateService;
import com.privenex.modules.common.utils.CodeCreateUtils;
import com.privenex.modules.erp.entity.ProductClassifyEntity;
import com.privenex.modules.erp.entity.ProductEntity;
import com.privenex.modules.erp.entity.RepositoryEntity;
import com.privenex.modules.erp.service.ProductClassifyService;
import com.privenex.modules.erp.service.ProductService;
import com.privenex.modules.store.entity.PartsControlPanelEntity;
import com.privenex.modules.store.entity.PartsSerialServerEntity;
import com.privenex.modules.store.entity.PartsUpperEntity;
import com.privenex.modules.store.entity.StoerEntity;
import com.privenex.modules.store.service.PartsControlPanelService;
import com.privenex.modules.store.service.PartsMotorService;
import com.privenex.modules.store.service.PartsSerialServerService;
import com.privenex.modules.store.service.PartsUpperService;
import com.privenex.modules.store.service.StoerService;
import com.privenex.modules.sys.service.SysChnOrgService;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CodeCreateServiceImpl implements CodeCreateService {
    @Autowired
    private ProductClassifyService productClassifyService;
    @Autowired
    private ProductService productService;
    @Autowired
    private SysChnOrgService sysChnOrgService;
    @Autowired
    private StoerService stoerService;
    @Autowired
    private PartsUpperService partsUpperService;
    @Autowired
    private PartsSerialServerService partsSerialServerService;
    @Autowired
    private PartsControlPanelService partsControlPanelService;
    @Autowired
    private PartsMotorService partsMotorService;

    /**
     * 商品编码生成
     * 商品编码 = 2+00000+分类编码+同前缀下已有最大编码的序列号自增
     */
    @Override
    public synchronized String getProductCode(ProductEntity productEntity) {
        // classify must be a non-empty numeric string: Integer.valueOf below throws
        // NumberFormatException for any other text.
        if (StringUtils.isEmpty(productEntity.getClassify())) {
            throw new RRException("分类参数错误,创建失败");
        }
        StringBuilder sb = new StringBuilder();
        // Fixed head "2" + "00000" = "200000"; the top-level classify code follows, then the
        // sequence.
        sb.append(CodeConstant.PRODUCT_EQUIPMENT_ONE).append(CodeConstant.PRODUCT_CODE_TWO);
        ProductClassifyEntity productClassify = productClassifyService.queryObject(Integer.valueOf(productEntity.getClassify()));
        if (null == productClassify) {
            throw new RRException("分类信息错误！");
        }
        // Only a top-level classification (no parent id) is accepted; a child classification gets
        // the same message as a missing one.
        if (null != productClassify.getParentId()) {
            throw new RRException("分类信息错误！");
        }
        sb.append(productClassify.getCode());
        Map<String, Object> map = new HashMap<>();
        map.put("right", "%");
        map.put("code", sb.toString());
        // Null codes and codes shorter than 12 characters are dropped, so substring(8) below stays
        // in range and malformed codes never set the maximum.
        List<ProductEntity> productEntityList = productService.queryByCodeLike(map).stream().filter(e -> {
            return null != e.getProductCode() && e.getProductCode().length() >= CodeConstant.MIN_12;
        }).collect(Collectors.toList());
        // With no matching code the sequence starts at "0001"; for a classify code of "01" the
        // result is "200000010001".
        if (productEntityList.isEmpty()) {
            sb.append(CodeConstant.PRODUCT_EQUIPMENT_BEGIN);
        } else {
            // The maximum uses String ordering, which equals numeric order for digit strings of
            // equal length.
            String code = productEntityList.stream().max(Comparator.comparing(ProductEntity::getProductCode)
            ).get().getProductCode();
            // Drops the first 8 characters: "200000010007" yields "0007", which for a
            // two-character classify code is exactly the sequence part.
            code = code.substring(8, code.length());
            sb.append(CodeCreateUtils.lastCodeUtils(code.toCharArray(), code.length()));
        }
        // The code is returned without being saved, so the synchronized lock covers only reading
        // existing codes and building this string.
        return sb.toString();
    }

    @Override
    public synchronized String getStoreCode(StoerEntity stoerEntity) {
        // A null or zero city id is rejected before the zone lookup.
        if (null == stoerEntity.getCity() || 0 == stoerEntity.getCity()) {
            throw new RRException("门店信息错误，创建失败");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(CodeConstant.STORE_ONE);
        Map<String, Object> map = new HashMap<>();
        map.put("yb", stoerEntity.getCity());
        // Looks up the zone segment for the city, passed under the key yb; with no zone the store
        // cannot be coded.
        String zone = sysChnOrgService.queryZone(map);
        if (null == zone) {
            throw new RRException("省市区域信息错误！");
        }
        sb.append(zone);

        // The empty map queries stores without a filter, so the maximum is taken across all
        // stores, not only those in this zone. Only codes of at least 10 characters count.
        List<StoerEntity> stoerEntityList = stoerService.queryList(new HashMap<>()).stream().filter(e -> {
            return null != e.getCode() && e.getCode().length() >= CodeConstant.MIN_10;
        }).collect(Collectors.toList());
        if (stoerEntityList.isEmpty()) {
            // With no usable store codes the sequence starts at "00001", five digits against four
            // for product and part codes.
            sb.append(CodeConstant.OTHER_BEGIN);
        } else {
            String code = stoerEntityList.stream()
                    .map(e -> {
                        // Keeps everything after the first 5 characters, e.g. "1ABCD00007" gives
                        // "00007"; the 10-character minimum keeps this index valid.
                        return e.getCode().substring(5, e.getCode().length());
                    })
                    .max(String::compareTo).get();
            sb.append(CodeCreateUtils.lastCodeUtils(code.toCharArray(), code.length()));
        }
        return sb.toString();
    }

    @Override
    public synchronized String getPartUpperCode(PartsUpperEntity partsUpper) {
        // stoer holds the store id as a numeric string; Integer.valueOf below throws
        // NumberFormatException on any other text.
        if (null == partsUpper || StringUtils.isEmpty(partsUpper.getStoer())) {
            throw new RRException("上位机信息错误,新增上位机失败");
        }
        StoerEntity store = stoerService.queryObject(Integer.valueOf(partsUpper.getStoer()));
        if (null == store) {
            throw new RRException("门店信息错误,新增上位机失败");
        }
        // The store code needs at least 10 characters; as in getStoreCode, the tail after its
        // first 5 characters becomes the store segment.
        if (store.getCode().length() < CodeConstant.MIN_10) {
            throw new RRException("门店编码格式信息错误,请联系管理员");
        }
        String storeCode = store.getCode().substring(5, store.getCode().length());

        StringBuilder sb = new StringBuilder();
        // The prefix is "2" + store segment + "01": a store code "1ABCD00003" gives "20000301",
        // which is 8 characters when the store code has 10.
        sb.append(CodeConstant.PRODUCT_EQUIPMENT_ONE).append(storeCode).append(CodeConstant.PartsCode.UPPER.getCode());

        Map<String, Object> map = new HashMap<>();
        map.put("right", "%");
        map.put("code", sb.toString());
        List<PartsUpperEntity> partsUpperList = partsUpperService.queryByCodeLike(map);
        if (partsUpperList.isEmpty()) {
            sb.append(CodeConstant.PRODUCT_EQUIPMENT_BEGIN);
        } else {
            String code = partsUpperList.stream().max(Comparator.comparing(PartsUpperEntity::getCode))
                    .get().getCode();
            // Dropping 8 characters removes exactly that prefix for a 10-character store code,
            // e.g. "200003010012" becomes "0012".
            code = code.substring(8, code.length());
            sb.append(CodeCreateUtils.lastCodeUtils(code.toCharArray(), code.length()));
        }
        return sb.toString();
    }

    /**
     * Same steps as getPartUpperCode, with type segment "02", its own error messages and the
     * serial server records.
     */
    @Override
    public synchronized String getPartSerialServerCode(PartsSerialServerEntity partsSerialServer) {
        if (null == partsSerialServer || StringUtils.isEmpty(partsSerialServer.getStoer())) {
            throw new RRException("中央HUB信息错误,新增中央HUB失败");
        }
        StoerEntity store = stoerService.queryObject(Integer.valueOf(partsSerialServer.getStoer()));
        if (null == store) {
            throw new RRException("门店信息错误,新增中央HUB失败");
        }
        if (store.getCode().length() < CodeConstant.MIN_10) {
            throw new RRException("门店编码格式信息错误,请联系管理员");
        }
        String storeCode = store.getCode().substring(5, store.getCode().length());

        StringBuilder sb = new StringBuilder();
        sb.append(CodeConstant.PRODUCT_EQUIPMENT_ONE).append(storeCode).append(CodeConstant.PartsCode.SERIAL_SERVER.getCode());

        Map<String, Object> map = new HashMap<>();
        map.put("right", "%");
        map.put("code", sb.toString());
        List<PartsSerialServerEntity> partsSerialServerList = partsSerialServerService.queryByCodeLike(map);
        if (partsSerialServerList.isEmpty()) {
            sb.append(CodeConstant.PRODUCT_EQUIPMENT_BEGIN);
        } else {
            String code = partsSerialServerList.stream().max(Comparator.comparing(PartsSerialServerEntity::getCode))
                    .get().getCode();
            code = code.substring(8, code.length());
            sb.append(CodeCreateUtils.lastCodeUtils(code.toCharArray(), code.length()));
        }
        return sb.toString();
    }

    /**
     * The control panel code takes its store segment from the parent serial server's code rather
     * than from the store itself.
     */
    @Override
    public synchronized String getPartControlPanelCode(PartsControlPanelEntity partsControlPanel) {
        if (null == partsControlPanel || StringUtils.isEmpty(partsControlPanel.getSerivalServer())) {
            throw new RRException("信息错误,创建失败");
        }
        // Integer.parseInt throws NumberFormatException if serivalServer is not numeric.
        PartsSerialServerEntity partsSerialServerEntity = partsSerialServerService.queryObject(Integer.parseInt(partsControlPanel.getSerivalServer()));
        // The serial server code must exist and have at least 12 characters so that substring(1,
        // 6) below is in range.
        if (null == partsSerialServerEntity || StringUtils.isEmpty(partsSerialServerEntity.getCode()) || partsSerialServerEntity.getCode().length() < CodeConstant.MIN_12) {
            throw new RRException("创建失败");
        }
        // Characters 1 to 5 are the store segment after the leading "2", e.g. "200003020001" gives
        // "00003".
        String storeCode = partsSerialServerEntity.getCode().substring(1, 6);
        StringBuilder sb = new StringBuilder();
        sb.append(CodeConstant.PRODUCT_EQUIPMENT_ONE).append(storeCode);
        // A status equal to CONTROL_PULSE's type gives segment "03"; any other status gives "05".
        sb.append(partsControlPanel.getStatus() == Constant.partsControlPanelType.CONTROL_PULSE.getType() ? CodeConstant.PartsCode.CONTROL_PANEL.getCode() :
                CodeConstant.PartsCode.CONVEYOR.getCode());

        Map<String, Object> map = new HashMap<>();
        map.put("right", "%");
        map.put("code", sb.toString());
        List<PartsControlPanelEntity> partsControlPanelList = partsControlPanelService.queryByCodeLike(map);
        if (partsControlPanelList.isEmpty()) {
            sb.append(CodeConstant.PRODUCT_EQUIPMENT_BEGIN);
        } else {
            String code = partsControlPanelList.stream().max(Comparator.comparing(PartsControlPanelEntity::getCode))
                    .get().getCode();
            // Uses the same 8-character prefix as the other parts: "2", five store characters and
            // two type characters.
            code = code.substring(8, code.length());
            sb.append(CodeCreateUtils.lastCodeUtils(code.toCharArray(), code.length()));
        }
        return sb.toString();
    }

    @Override
    public String getRepositoryCode(RepositoryEntity repository) {

        return null;
    }
}
