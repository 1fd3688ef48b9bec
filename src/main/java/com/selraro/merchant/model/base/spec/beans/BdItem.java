/*
 * Serializable id and name pair, with both values kept as strings.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.io.Serializable;

public class BdItem implements Serializable {
    public String id;
    public String name;
}
