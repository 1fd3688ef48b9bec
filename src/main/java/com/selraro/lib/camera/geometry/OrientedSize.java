/*
 * Stores a width and height as measured in one orientation and re-expresses them for other
 * orientations. It swaps the two dimensions when the angle between the orientations is 90 or 270.
 * Equality and hashing compare sizes after bringing them to a common orientation, so one physical
 * size recorded under different orientations counts as equal.
 */
package com.selraro.lib.camera.geometry;

import android.support.annotation.NonNull;

public class OrientedSize extends Size {

  public int orientation;

  public OrientedSize(int width, int height, int orientation) {
    super(width, height);
    this.orientation = orientation;
  }

  /**
   * For example, 640x480 at 0 gives width 480 for target 90 and 640 for target 180. Any angle
   * other than 0 or 180, including angles that are not quarter turns, takes the swapped branch.
   */
  public int widthFor(int targetOrientation) {
    // rotation from this orientation to the target, in [0, 360)
    int rotation = (targetOrientation - orientation + 360) % 360;
    if (rotation == 0 || rotation == 180) {
      return width;
    }
    return height;
  }

  public int heightFor(int targetOrientation) {
    // rotation from this orientation to the target, in [0, 360)
    int rotation = (targetOrientation - orientation + 360) % 360;
    if (rotation == 0 || rotation == 180) {
      return height;
    }
    return width;
  }

  @NonNull
  public OrientedSize withOrientation(int targetOrientation) {
    return new OrientedSize(widthFor(targetOrientation), heightFor(targetOrientation),
        targetOrientation);
  }

  @NonNull
  public OrientedSize rotate() {
    // Only the orientation label advances by 90; width and height stay as stored, so this differs
    // from the result of withOrientation.
    return new OrientedSize(width, height, OrientHelper.nextRotation(orientation));
  }

  @Override
  public String toString() {
    return "[" + width + "x" + height + "@" + orientation + "]";
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || !(o instanceof OrientedSize)) {
      return false;
    }
    OrientedSize in = (OrientedSize) o;
    // The other size is re-expressed in this orientation before comparing, so 640x480@0 equals
    // 480x640@90.
    return in.widthFor(orientation) == width && in.heightFor(orientation) == height;
  }

  @Override
  public int hashCode() {
    // Normalising to orientation 0 keeps the hash consistent with equals across orientations.
    return widthFor(0) * 1023 + heightFor(0);
  }
}
