/*
 * Picks the size from a list that best matches a required size, by measuring how much two
 * corner-aligned rectangles overlap.
 */
package com.selraro.lib.camera.util;

import android.support.annotation.NonNull;

import com.selraro.lib.camera.geometry.Size;

import java.util.ArrayList;
import java.util.List;

public class ParamUtil {

  /**
   * Divides the intersection area of the two corner-aligned rectangles by the area of the second
   * rectangle, so 640x480 against 1280x720 gives 307200 / 921600 ≈ 0.33.
   */
  public static double overlapRatio(float w0, float h0, float w1, float h1) {
    float compareWidth = Math.min(w0, w1);
    float compareHeight = Math.min(h0, h1);

    return (compareWidth * compareHeight) / (w1 * h1);
  }


  @SuppressWarnings("unchecked")
  public static <T extends Size> T findBestSize(@NonNull final List<T> free,
      @NonNull final Size required) {

    // Keep the sizes that cover the largest share of the required size
    List<T> candidates = new ArrayList<>();

    double maxLeft = 0;
    for (T size : free) {
      double result = overlapRatio(size.width, size.height,
          required.width, required.height);
      if (result > maxLeft) {
        candidates.clear();
        candidates.add(size);
        maxLeft = result;
      } else if (result == maxLeft) {
        candidates.add(size);
      }
    }

    // Of those, pick the one that wastes the least of its own area
    T best = null;
    maxLeft = 0;
    // With required 1280x720 and candidates 1920x1080 and 1280x960, both cover it fully, then
    // score 0.44 and 0.75, so 1280x960 wins; on a tie the earlier size stays.
    for (T size : candidates) {
      double result = overlapRatio(required.width, required.height,
          size.width, size.height);
      if (result > maxLeft) {
        best = size;
        maxLeft = result;
      }
    }
    // Null when free is empty.
    return best;
  }

}
