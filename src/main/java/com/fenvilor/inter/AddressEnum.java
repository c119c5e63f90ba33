/*
 * Two address operations: adding a new address or modifying one.
 */
package com.fenvilor.inter;

public enum AddressEnum {
    /**
     * 添加地址
     * */
    ADD_ADDRESS,
    /**修改地址*/
    MODIFY_ADDRESS,

}
