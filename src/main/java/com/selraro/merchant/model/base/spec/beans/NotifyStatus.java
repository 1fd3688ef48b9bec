/*
 * Wraps one boolean that records whether a notification is playing.
 */
package com.selraro.merchant.model.base.spec.beans;

public class NotifyStatus {
    public boolean isNotifyPlaying;
}
