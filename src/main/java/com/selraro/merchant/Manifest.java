/*
 * Empty holder for the app's permission-name constants; it declares none.
 */
package com.selraro.merchant;

public final class Manifest {
  public static final class permission {
  }
}
