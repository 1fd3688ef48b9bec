/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package com.selraro.merchant.model.base.pub.shared;

public class MockShared {
}
