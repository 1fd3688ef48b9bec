/*
 * Wraps the single successText string returned by the supplement check.
 */
package com.selraro.merchant.model.base.spec.beans;

public class JudgeSupplementResult {
    public String successText;  // 1 是弹出 否则不弹
}
