/*
 * Reports whether a complaint may be filed, with a reason string alongside the flag.
 */
package com.selraro.merchant.model.result;

public class EnableComplaintResult {
    public String reason;
    public boolean isCanComplaint;
}
