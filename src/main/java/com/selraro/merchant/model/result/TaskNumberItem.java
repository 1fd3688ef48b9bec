/*
 * Four task counters: finished, missed, sent back and in delivery.
 */
package com.selraro.merchant.model.result;

public class TaskNumberItem {
    public int finish;
    public int miss;
    public int sendBack;
    public int delivery;
}
