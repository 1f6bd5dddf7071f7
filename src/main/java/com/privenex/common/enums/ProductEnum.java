/*
 * Encodes the virtual-product flag; VIRTUAL_TRUE is 1 but has ordinal 0, so use getIsVirtual()
 * rather than ordinal().
 */
package com.privenex.common.enums;

public class ProductEnum {

    public enum ProductVirtual{
        VIRTUAL_TRUE(1),VIRTUAL_FALSE(0);
        private int isVirtual;

        ProductVirtual(int isVirtual1){
            isVirtual = isVirtual1;
        }
        public int getIsVirtual(){
            return isVirtual;
        }
    }




}
