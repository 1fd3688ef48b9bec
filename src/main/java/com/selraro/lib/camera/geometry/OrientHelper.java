/*
 * Converts Android display rotation constants to angles in degrees and does angle arithmetic on
 * them, such as stepping to the next quarter turn and finding the rotation between the device and
 * the display. The ORIENT annotation limits int parameters to the four quarter-turn values, and it
 * is checked at source level only.
 */
package com.selraro.lib.camera.geometry;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IntDef;
import android.view.Surface;

import com.selraro.lib.camera.util.ComponentUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrientHelper {

  public static final int ORIENT_0 = 0;
  public static final int ORIENT_90 = 90;
  public static final int ORIENT_180 = 180;
  public static final int ORIENT_270 = 270;


  @IntDef({ORIENT_0, ORIENT_90, ORIENT_180, ORIENT_270})
  @Retention(RetentionPolicy.SOURCE)
  public @interface ORIENT {

  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface OrientationMode {
  }


  // Advances an orientation by 90 degrees, wrapping at 360
  public static int nextRotation(@ORIENT int orientation) {
    return (orientation + 90) % 360;
  }


  /**
   * Resolves the context to an Activity and maps its default display's Surface constant to
   * degrees. It returns 0 when no activity is found or the constant is not recognised.
   */
  public static int getDisplayRotation(Context context) {
    Activity activity = ComponentUtil.getActivity(context);
    if (activity == null) {
      return ORIENT_0;
    }

    switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
      case Surface.ROTATION_0:
        return ORIENT_0;
      case Surface.ROTATION_90:
        return ORIENT_90;
      case Surface.ROTATION_180:
        return ORIENT_180;
      case Surface.ROTATION_270:
        return ORIENT_270;
      default:
        return ORIENT_0;
    }
  }

  public static int getRotationDelta(int deviceRotation, int displayRotation, boolean mirrored) {
    if (mirrored) {
      // The mirrored case sums the angles and negates the result mod 360, so device 90 and display
      // 180 give (360 - 270) % 360 = 90. The unmirrored case takes the difference, so 90 and 270
      // give 180.
      return (360 - (deviceRotation + displayRotation + 360) % 360) % 360;
    } else {
      return (deviceRotation - displayRotation + 360) % 360;
    }
  }
}
