/*
 * The constant's name is written as the behaviourId field of each saved log.
 */
package com.weldaro.phone.android.mobilesdk.logagent;

/**
 * The kinds of user behaviour a log records.
 */
public enum BehaviourIdEnum {
    AUTO_CLICKED
}
