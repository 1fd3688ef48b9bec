/*
 * Declares no fields or methods.
 */
package com.selraro.merchant.model.base.spec.mob;

public class MobclickEvent {
}
