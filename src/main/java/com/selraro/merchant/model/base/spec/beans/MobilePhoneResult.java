/*
 * Holds a list of phone-number strings.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.util.ArrayList;

/**
 * @desc 可升级手机号
 */
public class MobilePhoneResult {
    public ArrayList<String> mobileList;
}
