/*
 * Writes messages to standard output, prefixed with the library tag and the current thread name.
 * Info, warning and error produce identical output with no level marker.
 */
package com.selraro.lib.camera.util;

public class Logger {

  public static void logInfo(String message) {
    System.out.println(
        "lib_camera@" + Thread.currentThread().getName() + ":\t" + message);
  }

  public static void logWarning(String message) {
    System.out.println(
        "lib_camera@" + Thread.currentThread().getName() + ":\t" + message);
  }

  public static void logError(String message) {
    System.out.println(
        "lib_camera@" + Thread.currentThread().getName() + ":\t" + message);
  }
}
