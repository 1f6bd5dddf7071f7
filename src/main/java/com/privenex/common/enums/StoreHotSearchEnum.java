/*
 * Holds store hot-search open/closed codes, a count limit of 5 and the over-limit message; status
 * mirrors ActivityEnum.status with OPEN as 0 and CLOSE as 1.
 */
package com.privenex.common.enums;

/**
 * @Description:   门店热门搜索
 **/
public class StoreHotSearchEnum {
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

    public static final int MAX_COUNT = 5;

    public enum msg{
        REPEAT("超出门店热门搜索数量限制");
        private String msg;

        msg(String msg1){
            msg= msg1;
        }
        public String getMsg(){
            return msg;
        }
    }

}
