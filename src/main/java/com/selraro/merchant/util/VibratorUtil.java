/*
 * Vibrates the device a given number of times. vibrateRepeatedly builds an alternating wait and
 * vibrate timing array and plays it once through the system Vibrator.
 */
package com.selraro.merchant.util;

import android.content.Context;
import android.os.Vibrator;

import com.tencent.matrix.trace.core.MethodBeat;

public class VibratorUtil {
    /**
     * 震动 几次
     */
    public static void vibrateRepeatedly(Context context, int number) {
        MethodBeat.i(1037);
        // A count of zero or less returns at once without touching the Vibrator.
        if (number <= 0) {
            MethodBeat.o(1037);
            return;
        }

        // Any exception raised while getting or driving the Vibrator is caught and dropped, so the
        // caller never sees a failure.
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Cancelling first stops a pattern still playing from an earlier call before the new
            // one starts.
            if (vibrator.hasVibrator()) {
                vibrator.cancel();
            }

            /**
             *
             *long数据，每第一个是等待是时长，第二个是执行时长，第三个等待时长， 第四个是执行时长，依次类推
             *0表示马上执行
             */
            long[] pattern = new long[number * 2];
            // Even indexes are 500 ms waits and odd indexes are 1000 ms vibrations. For number 2
            // the array is {500,1000,500,1000}, which runs for about 3 seconds.
            for (int i = 0; i < pattern.length; i++) {
                if (i % 2 == 0) {
                    pattern[i] = 500;
                } else {
                    pattern[i] = 1000;
                }
            }
            // A repeat index of -1 plays the pattern once and does not loop.
            vibrator.vibrate(pattern, -1);
        } catch (Exception e) {

        }
        MethodBeat.o(1037);
    }
}
