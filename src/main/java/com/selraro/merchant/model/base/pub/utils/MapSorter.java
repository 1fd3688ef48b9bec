/*
 * Declares an empty class with no fields, methods or state.
 */
package com.selraro.merchant.model.base.pub.utils;

public class MapSorter {
}
