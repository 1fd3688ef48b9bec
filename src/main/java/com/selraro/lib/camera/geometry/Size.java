/*
 * A mutable width and height pair with value equality; the no-argument constructor gives 0x0.
 */
package com.selraro.lib.camera.geometry;

public class Size {

  public int width;
  public int height;

  public Size() {
    this(0, 0);
  }

  public Size(int w, int h) {
    width = w;
    height = h;
  }

  @Override
  public String toString() {
    return "[" + width + "x" + height + "]";
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || !(o instanceof Size)) {
      return false;
    }
    Size in = (Size) o;
    return in.width == width && in.height == height;
  }

  @Override
  public int hashCode() {
    // Equal sizes share a hash, but distinct sizes can collide, for example 1x0 and 0x1023 both
    // give 1023.
    return width * 1023 + height;
  }
}
