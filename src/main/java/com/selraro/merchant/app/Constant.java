/*
 * Declares an empty class holding no fields, methods or constants.
 */
package com.selraro.merchant.app;

public class Constant {
}
