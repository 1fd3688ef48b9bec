package com.selraro.merchant.mockLib.mockhttp.woyou.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list starts empty, so a new response yields empty lists rather than null until a setter
 * replaces one.
 */
public class QueryOrderRes {

    private List<Order> invalid = new ArrayList<>();
    private List<Order> noSent = new ArrayList<>();
    private List<Order> sent = new ArrayList<>();

    /**
     * @return the invalid
     */
    public List<Order> getInvalid() {

        return this.invalid;
    }

    /**
     * @return the noSent
     */
    public List<Order> getNoSent() {

        return this.noSent;
    }

    /**
     * @return the sent
     */
    public List<Order> getSent() {

        return this.sent;
    }

    /**
     * @param invalid the invalid to set
     */
    public void setInvalid(List<Order> invalid) {

        // The setters keep the passed list itself, so later changes to it show through the getter.
        // A null argument makes the getter return null.
        this.invalid = invalid;
    }

    /**
     * @param noSent the noSent to set
     */
    public void setNoSent(List<Order> noSent) {

        this.noSent = noSent;
    }

    /**
     * @param sent the sent to set
     */
    public void setSent(List<Order> sent) {

        this.sent = sent;
    }
}
