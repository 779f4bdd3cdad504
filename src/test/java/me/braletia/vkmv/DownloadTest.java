/*
 * Each test taps a download control and then runs the started DownloadService by hand, because
 * Robolectric records a service start without running it. It then waits until the file in the
 * folder that Preferences names reaches the expected byte length. The track test also waits for
 * the service's single notification.
 */
package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

import me.braletia.vkmv.activity.Preferences;
import me.braletia.vkmv.service.DownloadService;

/** Downloads of a track from its row and of a video from its dialog, through DownloadService. */
@RunWith(AppRunner.class)
public class DownloadTest {

	/**
	 * The length is 0 while the file does not exist, so both a missing file and a partial file
	 * keep the wait going, up to the 20 s limit.
	 */
	private static void waitForFile(File file, long size) {
		AppDriver.waitFor(() -> file.length() == size);
	}

	@Test
	public void aTracksDownloadButtonSavesItIntoTheMusicFolder() {
		AppDriver app = new AppDriver();
		app.search("highway");
		app.row(0).findViewById(ViewIds.download).performClick();
		DownloadService service = AppDriver.runStartedService(DownloadService.class);
		// 35 s at 128 kbps in the stand-in's data
		waitForFile(new File(Preferences.getFolder("music_folder"), "Night Owls - Highway Lights.mp3"), 35 * 128 * 125);
		AppDriver.waitFor(() -> shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().size() == 1);
	}

	@Test
	public void aVideosDownloadSavesTheChosenQualityIntoTheMoviesFolder() {
		AppDriver app = new AppDriver();
		VideoTest.installPlayer();
		app.selectTab(1);
		app.search("cat");
		app.openVideo(0);
		// In the video's dialog, the neutral button starts the download; the test waits for a file
		// of 33000 bytes.
		AppDriver.dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		AppDriver.idle();
		AppDriver.runStartedService(DownloadService.class);
		waitForFile(new File(Preferences.getFolder("movies_folder"), "Cat and the box.mp4"), 33 * 1000);
	}
}
