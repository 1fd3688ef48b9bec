/*
 * Stand-in for Tencent Matrix's device helper (com.tencent.matrix.util.DeviceUtil); the app reads the device class
 * that an issue's "machine" holds.
 */
package com.tencent.matrix.util;

public class DeviceUtil {

    private DeviceUtil() {
    }

    public enum LEVEL {
        HIGH(3), MIDDLE(2), LOW(1), UNKNOWN(0);

        private final int value;

        LEVEL(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
