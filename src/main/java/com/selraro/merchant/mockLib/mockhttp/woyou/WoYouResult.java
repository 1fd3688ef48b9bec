/*
 * A generic holder filled by JSON parsing; T sets the type of data.
 */
package com.selraro.merchant.mockLib.mockhttp.woyou;

/**
 * A woyou answer: code 1 for success, and its data.
 */
public class WoYouResult<T> {
    public int code;
    public T data;
}
