/*
 * Empty class with no fields, constructors or methods, so it holds no state.
 */
package com.selraro.merchant.model.base.spec.net;

public class NetMethods {
}
