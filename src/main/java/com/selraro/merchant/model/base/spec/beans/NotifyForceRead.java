/*
 * Plain holder filled from JSON. Only the id, title and address have getters; the mode and the
 * image address are read straight from the fields.
 */
package com.selraro.merchant.model.base.spec.beans;

/**
 * The notice the login answer asks the shop to read before going on.
 */
public class NotifyForceRead {
    public String notifyId;
    public String notifyTitle;
    public String notifyUrl;
    public int notifyMode;
    public String notifyImageUrl;

    public String getNotifyId() {
        return notifyId;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
