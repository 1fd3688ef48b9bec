/*
 * Declares FastOrderActivity as an empty class with no members.
 */
package com.selraro.merchant.activity.setting;

public class FastOrderActivity {
}
