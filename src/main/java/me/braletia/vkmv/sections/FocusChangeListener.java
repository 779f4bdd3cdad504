/*
 * Reacts to system audio focus changes by adjusting the controller last seen by its
 * AudioFocusObserver. Gaining focus resumes playing at full volume, a duckable loss lowers the
 * volume to 0.1, and a full or transient loss stops playing. The observer is detached during each
 * change so that the controller's own notifications do not go back to it.
 */
package me.braletia.vkmv.sections;

import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;

import me.braletia.vkmv.DebugLog;

class FocusChangeListener implements OnAudioFocusChangeListener {
    final AudioFocusObserver observer;

    FocusChangeListener(AudioFocusObserver audioFocusObserver) {
        this.observer = audioFocusObserver;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Without this step, setPlaying would send PLAYBACK to the observer, which would request
        // or abandon focus again in reply to this focus change.
        observer.playback.deleteObserver(observer);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                DebugLog.log("AUDIOFOCUS_GAIN");
                observer.playback.setPlaying(true);
                observer.playback.setVolume(1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                DebugLog.log("AUDIOFOCUS_LOSS");
                observer.playback.setPlaying(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                DebugLog.log("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                observer.playback.setVolume(0.1f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                DebugLog.log("AUDIOFOCUS_LOSS_TRANSIENT");
                observer.playback.setPlaying(false);
                break;
        }
        // Re-attached after the change. The observer is not a ListAdapter, so no second focus
        // observer is created.
        observer.playback.addObserver(observer);
    }
}
