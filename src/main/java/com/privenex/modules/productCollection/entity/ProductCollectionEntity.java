/*
 * A user's saved product for one store; storeId is text here, and creatTime records when it was
 * saved.
 */
package com.privenex.modules.productCollection.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 商品收藏
 */
@Data
public class ProductCollectionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //用户id
    private Integer userId;
    //店铺id
    private String storeId;
    //商品id
    private Integer productId;
    //收藏时间
    private Date creatTime;
}
