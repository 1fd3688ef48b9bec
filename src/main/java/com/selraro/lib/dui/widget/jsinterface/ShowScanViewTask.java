/*
 * Runnable that carries a rectangle in page units into showScanView. It adds a view, so it must
 * run on the UI thread.
 */
package com.selraro.lib.dui.widget.jsinterface;

class ShowScanViewTask implements Runnable {

  int x;
  int y;
  int width;
  int height;

  DUIScanViewInterface scanInterface;

  @Override
  public void run() {
    scanInterface.showScanView(x, y, width, height);
  }
}
