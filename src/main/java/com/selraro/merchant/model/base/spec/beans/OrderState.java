/*
 * One entry of Order.statusList, filled from JSON. The date and the time come as separate text
 * fields, and only the meaning text has a getter.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.io.Serializable;

/**
 * One step of an order's progress (placed, accepted, picked up, ...).
 */
public class OrderState implements Serializable {
    public int code;
    public String mean;
    public int sort;
    public String date;
    public String time;

    public String getMean() {
        return mean;
    }
}
