/*
 * A Serializable bean with getters and setters only. isEnable and maxDistance are plain ints with
 * no check on their values. No serialVersionUID is declared, so Java computes one from the class
 * shape, and changing the fields changes that version.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.io.Serializable;

/**
 * A kind of rider the shop can call: its name, code, whether it can be used now and how far it
 * goes.
 */
public class KnightType implements Serializable {
    private String code;
    private String name;
    private int isEnable;
    private int maxDistance;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }
}
