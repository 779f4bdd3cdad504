/*
 * Observer that keeps the system audio focus in line with a playback controller's state. A
 * PLAYBACK event requests music-stream focus while playing and gives it up otherwise; other events
 * are ignored. It records the controller it last heard from, so that FocusChangeListener can act
 * on it.
 */
package me.braletia.vkmv.sections;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;

import java.util.Observable;
import java.util.Observer;

import me.braletia.vkmv.App;
import me.braletia.vkmv.DebugLog;

class AudioFocusObserver implements Observer {
	/**
	 * A single AudioManager is fetched once from the app context and shared by all instances.
	 */
	private static AudioManager audioManager = (AudioManager) App.getAppContext().getSystemService(Context.AUDIO_SERVICE);
	/**
	 * The same listener object is passed to both the request and the abandon calls, so the abandon
	 * releases the focus held by that request.
	 */
	private OnAudioFocusChangeListener focusListener = new FocusChangeListener(this);
	PlaybackController playback;

	@Override
	public void update(Observable observable, Object data) {
		// Set before any focus request, so focus callbacks find the controller that asked for
		// focus.
		playback = (PlaybackController) observable;
		switch ((PlaybackEvent) data) {
			case PLAYBACK:
				if (playback.isPlaying()) {
					DebugLog.log("requestFocus");
					audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
							AudioManager.AUDIOFOCUS_GAIN);
				} else {
					DebugLog.log("abandonFocus");
					audioManager.abandonAudioFocus(focusListener);
				}
				break;
		}
	}
}
