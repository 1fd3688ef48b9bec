/*
 * Wraps a list of ExcepOrderItem rows; the list stays null until it is assigned.
 */
package com.selraro.merchant.model.result;

import java.util.List;

public class ExceptionOrderListResult {
    public List<ExcepOrderItem> orderList;
}
