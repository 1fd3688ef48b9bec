/*
 * Holds one name and value pair, both strings and both null until set.
 */
package com.selraro.merchant.model.result;

public class NameValue {
    public String name;
    public String value;
}
