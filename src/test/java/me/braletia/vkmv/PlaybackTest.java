/*
 * Plays the "highway" search results through a MusicService built by AppDriver.musicService, which
 * also gives the shadow media player each track's duration. Time moves forward on the main
 * looper's clock rather than through real sleeps. Progress updates, seeks and the end of a track
 * follow from idling the looper forward by set amounts. The second test takes the foreground
 * notification's content intent and launches a new ASearch with it.
 */
package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import me.braletia.vkmv.sections.PlaybackController;
import me.braletia.vkmv.service.MusicService;

/** Playing a search's tracks through the rows' buttons and seek bars, and the notification. */
@RunWith(AppRunner.class)
public class PlaybackTest {

	private static void play(AppDriver app, int row) {
		// The same playpause button starts a row, or pauses it when that row is already playing.
		app.row(row).findViewById(ViewIds.playpause).performClick();
		AppDriver.idle();
	}

	@Test
	public void playsMovesTheSeekBarPausesSeeksAndGoesOnToTheNextTrack() {
		AppDriver app = new AppDriver();
		app.search("highway");
		// Waits for the results, which musicService needs in order to register each track's media
		// info.
		app.rows(ViewIds.title);
		MusicService service = app.musicService();
		play(app, 0);
		PlaybackController model = service.getModel();
		assertTrue(model.isPlaying());
		assertEquals(0, model.getCurrentIndex());

		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		SeekBar seekBar = (SeekBar) app.row(0).findViewById(ViewIds.seekbar);
		// 35000 is the 35 s duration given for "0:35".
		assertEquals(35000, seekBar.getMax());
		// After 2 s, the progress is at least 1500, which leaves room for the update interval.
		assertTrue(seekBar.getProgress() >= 1500);

		// a drag to 34 s seeks there; the track ends a second later and the next one plays
		SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(seekBar);
		seekBar.setProgress(34000);
		drag.onStopTrackingTouch(seekBar);
		// After 600 ms, the seek to 34000 has taken effect.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertTrue(model.getPosition() >= 34000);
		// 1500 ms more carries playback past the 35000 ms end, so index 1 plays.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals(1, model.getCurrentIndex());
		assertTrue(model.isPlaying());

		// a second press on the playing row pauses it
		play(app, 1);
		assertFalse(model.isPlaying());
		int position = model.getPosition();
		// After another 2 s, the position has not moved.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(position, model.getPosition());
	}

	@Test
	public void theNotificationRestoresThePlaylistIntoTheMusicTab() {
		AppDriver app = new AppDriver();
		app.search("highway");
		app.rows(ViewIds.title);
		MusicService service = app.musicService();
		play(app, 0);
		Notification notification = shadowOf(service).getLastForegroundNotification();
		Intent restore = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("me.braletia.vkmv.action.RESTORE_PLAYLIST", restore.getAction());

		// The restore intent opens a fresh ASearch. Its list shows the same titles, and the shared
		// service stays on index 0.
		AppDriver reopened = new AppDriver(restore);
		assertEquals(app.rows(ViewIds.title), reopened.rows(ViewIds.title));
		assertEquals(0, service.getModel().getCurrentIndex());
	}
}
