/*
 * Defines numeric codes for message delivery way and message category; Title has no constants, so
 * Title.values() is empty.
 */
package com.privenex.common.enums;

public class MessageEnum {

    public enum MsgWay{
        /**
         * Declaration order differs from the codes, so ALL.ordinal() is 0 while ALL.getType() is
         * 2; persist getType().
         */
        ALL(2),ONE(0),GROUP(1);
        private int type;

        MsgWay(int type1){
            type = type1;
        }

        public int getType(){
            return type;
        }
    }

    public enum MsgType{
        ORDER(0),GIFT_CART(1),BALANCE(2),DING_DOU(3),COUPON(4),SYSTEM(5);
        private int type;

        MsgType(int type1){
            type = type1;
        }

        public int getType(){
            return type;
        }
    }

    public enum Title{
        ;
    }

}
