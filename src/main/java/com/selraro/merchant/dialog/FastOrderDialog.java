/*
 * Declares an empty FastOrderDialog class with no fields or methods.
 */
package com.selraro.merchant.dialog;

public class FastOrderDialog {
}
