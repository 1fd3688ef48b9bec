/*
 * A checked exception that holds the platform and error code as public mutable fields and uses the
 * platform's message as its own message.
 */
package com.selraro.merchant.mockLib;

/**
 * An error a platform's order list answered with: the platform (1 eleme, 2 meituan, 3 baidu), its
 * error code and message. Posted with FAST_ORDER_EXCEPTION.
 */
public class FastOrderException extends Exception {
    public int platformType;
    public int errorCode;

    public FastOrderException(int platformType, int errorCode, String errorMsg) {
        super(errorMsg);
        this.platformType = platformType;
        this.errorCode = errorCode;
    }
}
