/*
 * A product promoted as hot for a store, with a sort value for ordering; storeId is numeric here.
 */
package com.privenex.modules.productHot.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 热卖商品
 */
@Data
public class ProductHotEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //店铺id
    private Long storeId;
    //商品id
    private Integer productId;
    //排序
    private Integer sort;
    //创建时间
    private Date createTime;
}
