/*
 * RxJava error consumer that casts the value to Throwable and prints its stack trace. A value that
 * is not a Throwable throws ClassCastException.
 */
package com.selraro.lib.dui.widget.jsinterface;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer {

  @Override
  public void accept(Object value) throws Exception {
    handleError((Throwable)value);
  }

  public void handleError(Throwable value) throws Exception {
    value.printStackTrace();
  }

}
