/*
 * Plays one item at a time for whichever PlaybackController notified it last, reacting to its
 * PLAYBACK, SEEK and VOLUME events. A new player is built and prepared asynchronously on each
 * change of item, and prepared gates every call that needs a ready player. While playing, a
 * handler loop writes progress back to the controller every half second, and the service stays in
 * the foreground with a notification. At the end of an item, or when a source cannot be set, it
 * asks the controller for the next one.
 */
package me.braletia.vkmv.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import me.braletia.vkmv.ASearch;
import me.braletia.vkmv.DebugLog;
import me.braletia.vkmv.DrawableIds;
import me.braletia.vkmv.LockManager;
import me.braletia.vkmv.model.MediaItem;
import me.braletia.vkmv.sections.PlaybackController;
import me.braletia.vkmv.sections.PlaybackEvent;

/**
 * Plays the current item of the PlaybackController it observes, reports the progress back to it
 * and moves on to the next item at the end of each.
 */
public class MusicService extends Service implements Observer, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
	private static final int NOTIFICATION_ID = 1;
	/**
	 * Milliseconds between progress reports, as postDelayed takes them; 500 gives two reports a
	 * second.
	 */
	private static final int PROGRESS_INTERVAL = 500;

	private final MusicBinder binder = new MusicBinder(this);
	private final Handler handler = new Handler();
	private final Runnable progressReporter = new Runnable() {
		@Override
		public void run() {
			reportProgress();
		}
	};
	private PlaybackController model;
	private MediaPlayer player;
	private LockManager lockManager;
	/** Index of the item in the player; -1 when none. */
	private int playerIndex = -1;
	private boolean prepared;
	/**
	 * Last percent buffered by the player, sent with each progress report and reset to 0 on
	 * release.
	 */
	private int bufferPercent;

	@Override
	public void onCreate() {
		super.onCreate();
		lockManager = new LockManager();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	public PlaybackController getModel() {
		return model;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Switching controllers drops the observation of the old one, so only one controller
		// drives the player.
		if (model != observable) {
			if (model != null) {
				model.deleteObserver(this);
			}
			model = (PlaybackController) observable;
		}
		switch ((PlaybackEvent) data) {
			case PLAYBACK:
				onPlayback();
				break;
			case SEEK:
				// A seek that arrives before preparation is dropped.
				if (prepared) {
					player.seekTo(model.getPosition());
				}
				break;
			case VOLUME:
				if (player != null) {
					player.setVolume(model.getVolume(), model.getVolume());
				}
				break;
		}
	}

	private void onPlayback() {
		// Index -1 stops and frees the player, and a new index replaces it. The same index only
		// starts or pauses, and only once prepared, since onPrepared starts it otherwise.
		int index = model.getCurrentIndex();
		if (index == -1) {
			release();
		} else if (index != playerIndex) {
			play(index);
		} else if (model.isPlaying()) {
			if (prepared) {
				player.start();
				started();
			}
		} else if (prepared) {
			player.pause();
			stopped();
		}
	}

	private void play(int index) {
		release();
		MediaItem item = model.getItem(index);
		// Set before preparing, so another PLAYBACK for this index while preparing does not
		// restart it.
		playerIndex = index;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnBufferingUpdateListener(this);
		try {
			player.setDataSource(item.getLocation());
			player.prepareAsync();
		} catch (IOException e) {
			DebugLog.log(e);
			// A source that cannot be set skips to the next item instead of stopping.
			model.next();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.setVolume(model.getVolume(), model.getVolume());
		// The controller may have paused while preparing, so whether to start is decided now.
		if (model.isPlaying()) {
			mp.start();
			started();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		model.next();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercent = percent;
	}

	private void reportProgress() {
		if (prepared && player.isPlaying()) {
			// While the user drags the seek bar the controller is paused and keeps its own
			// position.
			if (!model.isPaused()) {
				model.setProgress(player.getCurrentPosition(), player.getDuration(), bufferPercent);
			}
			// The loop reschedules itself only while playing, so a pause or the end of an item
			// ends it.
			handler.postDelayed(progressReporter, PROGRESS_INTERVAL);
		}
	}

	private void started() {
		lockManager.acquire();
		// Removing before posting keeps a single report loop even when started runs twice.
		handler.removeCallbacks(progressReporter);
		handler.post(progressReporter);
		Intent intent = new Intent(this, ASearch.class);
		intent.setAction("me.braletia.vkmv.action.RESTORE_PLAYLIST");
		Notification notification = new NotificationCompat.Builder(this)
				.setSmallIcon(DrawableIds.play_notification)
				.setContentTitle(model.getItem(playerIndex).getTitle())
				.setContentIntent(PendingIntent.getActivity(this, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.setOngoing(true)
				.build();
		// Foreground keeps the service running during playback; stopped removes the notification
		// again.
		startForeground(NOTIFICATION_ID, notification);
	}

	private void stopped() {
		handler.removeCallbacks(progressReporter);
		lockManager.release();
		stopForeground(true);
	}

	private void release() {
		if (player != null) {
			// Stops the reports and leaves the foreground before the player is freed, so the loop
			// never touches a released player.
			stopped();
			player.release();
			player = null;
		}
		prepared = false;
		playerIndex = -1;
		bufferPercent = 0;
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}
}
