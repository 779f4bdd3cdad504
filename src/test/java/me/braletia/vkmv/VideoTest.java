package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.widget.Spinner;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import me.braletia.vkmv.activity.VideoPlayer;

/** Opening videos: the player page, the quality dialog, Play and the direct download link. */
@RunWith(AppRunner.class)
public class VideoTest {

	/** The host's part: a video player app installed on the device. */
	static void installPlayer() {
		install(null, "video/*");
	}

	/** An app that views http links, and the types given. */
	private static void install(String... types) {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName player = new ComponentName("org.example.player", "org.example.player.Player");
		packages.addActivityIfNotPresent(player);
		for (String type : types) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataScheme("http");
			if (type != null) {
				try {
					filter.addDataType(type);
				} catch (IntentFilter.MalformedMimeTypeException e) {
					throw new AssertionError(e);
				}
			}
			packages.addIntentFilterForActivity(player, filter);
		}
	}

	@Test
	public void aQualityVideoPlaysInTheInstalledPlayerAtTheChosenQuality() {
		AppDriver app = new AppDriver();
		installPlayer();
		// a remembered quality above this video's list is brought down to its best
		app.activity.getPreferences(0).edit().putInt("video_quality", 3).commit();
		app.selectTab(1);
		app.search("cat");
		app.openVideo(0);
		Spinner qualities = (Spinner) AppDriver.dialog().findViewById(ViewIds.spinner);
		assertEquals(3, qualities.getCount());
		assertEquals(2, qualities.getSelectedItemPosition());
		qualities.setSelection(1);
		AppDriver.idle();
		assertEquals(1, app.activity.getPreferences(0).getInt("video_quality", -1));

		AppDriver.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		Intent play = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://vk.com/u-11/videos/v2004.360.mp4", play.getDataString());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void withNoPlayerForVideoTheBuiltInPlayerGetsTheStream() {
		AppDriver app = new AppDriver();
		install((String) null);
		app.selectTab(1);
		app.search("cat");
		app.rows(ViewIds.title);
		// the stream is found in 240 only
		app.clickMenu(ViewIds.action_quality);
		AppDriver.chooseInDialog(0);
		AppDriver.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.search("piano");
		app.openVideo(0);
		AppDriver.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		Intent play = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("http://vk.com/assets/video/s2003.vk.flv", play.getStringExtra("videoURI"));
	}

	@Test
	public void anIframePageOpensItsDownloadLinkDirectly() {
		AppDriver app = new AppDriver();
		installPlayer();
		app.selectTab(1);
		app.search("timelapse");
		app.list().performItemClick(app.row(0), 0, 0);
		AppDriver.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
		assertEquals("http://vk.com/files/video/v2005.mp4", shadowOf(app.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void theVideoPlayerPlaysTheUriAndResumesWhereItWasPaused() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class)
				.putExtra("videoURI", "http://vk.com/files/video/v2005.mp4");
		ActivityController<VideoPlayer> player = Robolectric.buildActivity(VideoPlayer.class, intent).setup();
		VideoView video = (VideoView) player.get().findViewById(ViewIds.video);
		assertEquals("http://vk.com/files/video/v2005.mp4", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		video.seekTo(12000);
		player.pause().resume();
		assertEquals(12000, video.getCurrentPosition());
		assertTrue(video.isPlaying());
	}
}
