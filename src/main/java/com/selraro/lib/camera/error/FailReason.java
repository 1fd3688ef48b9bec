/*
 * Carries an optional message describing why taking a photo failed; the no-argument form leaves it
 * null.
 */
package com.selraro.lib.camera.error;

/**
 * 拍照失败理由
 *
 */
public class FailReason {

  private String message;

  public FailReason() {
  }

  public FailReason(String message) {
    this.message = message;
  }
}
