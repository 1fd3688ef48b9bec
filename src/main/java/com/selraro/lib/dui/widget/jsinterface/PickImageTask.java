/*
 * Runnable that opens the image picker from the interface's context, which must be a
 * FragmentActivity. The result goes to funcInfo's callback through a new MyTakePictureCallback.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.support.v4.app.FragmentActivity;

import com.selraro.lib.dui.widget.takephoto.TakePictureHelper;

class PickImageTask implements Runnable {

  FuncInfo funcInfo;

  DUITakePictureInterface pictureInterface;

  @Override
  public void run() {
    TakePictureHelper.pickImage((FragmentActivity) pictureInterface.context, pictureInterface.new MyTakePictureCallback(funcInfo));
  }
}
