/*
 * A retained headless fragment that starts activities for result and routes each result back to a
 * listener stored under a random request code. startActivityWithListener records the listener and
 * starts the activity. onActivityResult then looks up the code, removes it and calls the listener.
 * setRetainInstance keeps the same instance, and with it the listeners map, across configuration
 * changes.
 */
package com.selraro.lib.activitycallback;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Random;

/**
 * A Fragment whose sole purpose is to listen to onActivityResult callbacks and pass the data along
 * an interface
 */
public class ActivityResultFragment extends Fragment {
  private SparseArray<ActivityResultListener> listeners;
  private Random random;

  public ActivityResultFragment() {
    MethodBeat.i(41403);
    listeners = new SparseArray<>();
    random = new Random();
    MethodBeat.o(41403);
  }

  public static ActivityResultFragment newInstance() {
    MethodBeat.i(41404);
    ActivityResultFragment fragment = new ActivityResultFragment();
    MethodBeat.o(41404);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    MethodBeat.i(41405);
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
    MethodBeat.o(41405);
  }

  public void startActivityWithListener(Intent intent, @Nullable ActivityResultListener listener) {
    MethodBeat.i(41406);
    int requestCode = generateRequestCode();
    listeners.put(requestCode, listener);
    startActivityForResult(intent, requestCode);
    MethodBeat.o(41406);
  }

  // Picks a random request code that is not in use yet, giving up after a few tries.
  private int generateRequestCode() {
    MethodBeat.i(41407);
    // Codes are drawn from 0 to 65534, so they fit in 16 bits. If all ten draws hit codes already
    // in use, the last one is returned anyway, and put replaces the listener stored under it.
    final int MAX_TRIES = 10;
    int tries = 0;
    int requestCode = 0;
    do {
      requestCode = random.nextInt(65535);
      tries++;
    } while (listeners.indexOfKey(requestCode) >= 0 && tries < MAX_TRIES);
    MethodBeat.o(41407);
    return requestCode;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    MethodBeat.i(41408);
    super.onActivityResult(requestCode, resultCode, data);
    final ActivityResultListener listener = listeners.get(requestCode);
    // Removing the entry before the call means each listener fires at most once. Unknown codes and
    // null listeners are ignored.
    listeners.remove(requestCode);
    if (listener != null) {
      listener.onResult(requestCode, resultCode, data);
    }
    MethodBeat.o(41408);
  }

  interface ActivityResultListener {
    void onResult(int requestCode, int resultCode, Intent data);
  }
}
