/*
 * Groups activity constants: a numeric type code, an open/closed status code, a per-type count and
 * a duplicate-entry message, each read through its getter rather than through ordinal().
 */
package com.privenex.common.enums;

public class ActivityEnum {

    public enum type{
        GENERAL(0),FLASH_SALE(1);

       private int type;

       type(int type1){
           type = type1;
        }

        public int getType(){
           return type;
        }

    }

    /**
     * Shares its constant names with StoreHotSearchEnum.status, so references need the outer class
     * to tell the two apart.
     */
    public enum status{
        OPEN(0),CLOSE(1);
        private int status;
        status(int status1){
            status = status1;
        }
        public int getStatus(){
            return status;
        }
    }





    public enum activityCount{
        GENERAL_COUNT(1),FLASH_SALE_COUNT(2);
       private int count;
        activityCount(int count1){
            count = count1;
        }

        public int getCount(){
           return count;
        }

    }

    public enum msg{
        REPEAT("门店活动信息重复");
        private String msg;

        msg(String msg1){
            msg= msg1;
        }
        public String getMsg(){
            return msg;
        }
    }
}
