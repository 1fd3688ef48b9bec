/*
 * Serializable bank type, with its id and name both kept as strings.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.io.Serializable;

public class BankTypeItem implements Serializable {
    public String id;
    public String name;
}
