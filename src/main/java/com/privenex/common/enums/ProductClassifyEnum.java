/*
 * Maps category visibility to a numeric status, SHOW as 0 and HIDE as 1, read through getStatus().
 */
package com.privenex.common.enums;

/**
 * @Description:   商品分类
 **/
public class ProductClassifyEnum {

    public enum isHide{
        SHOW(0),HIDE(1);
       private int status;

       isHide(int status1){
           status = status1;
       }

       public int getStatus(){
           return status;
       }
    }


}
