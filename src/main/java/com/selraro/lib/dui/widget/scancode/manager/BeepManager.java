/*
 * playBeep makes its ToneGenerator on first use and plays a short beep on the music stream. close
 * releases the generator, and a later playBeep makes a new one. Both methods are synchronized, so
 * a beep and a release never overlap.
 */
package com.selraro.lib.dui.widget.scancode.manager;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

/**
 * Beeps when a code has been scanned.
 */
public class BeepManager {
    /**
     * ToneGenerator volume, on its 0 to 100 scale.
     */
    private static final int BEEP_VOLUME = 80;
    private static final int BEEP_DURATION_MS = 150;

    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        // The volume keys change the stream the beep plays on while the scanner is open.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public synchronized void playBeep() {
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, BEEP_VOLUME);
            }
            // startTone returns at once; the tone stops by itself after the duration.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        } catch (RuntimeException e) {
            // No audio device: the scan goes on without a sound.
            Log.w("BeepManager", "beep failed", e);
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
