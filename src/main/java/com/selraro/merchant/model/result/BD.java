/*
 * Serializable item with a code, a name and a selection flag.
 */
package com.selraro.merchant.model.result;

import java.io.Serializable;

public class BD implements Serializable {
    public String code;
    public String name;
    public boolean isSelected;
}
