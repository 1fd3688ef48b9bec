/*
 * Runnable that passes the request's params map to TakePictureHelper.previewPictures with the
 * interface's context. Nothing is sent back to the page.
 */
package com.selraro.lib.dui.widget.jsinterface;

import com.selraro.lib.dui.widget.takephoto.TakePictureHelper;

class PreviewPicturesTask implements Runnable {

  FuncInfo funcInfo;

  DUITakePictureInterface pictureInterface;

  @Override
  public void run() {
    TakePictureHelper.previewPictures(pictureInterface.context, funcInfo.params);
  }
}
