/*
 * Static entry points for media actions: playback runs a VideoPlayerRequest with the caller's
 * activity and callback, a download goes to DownloadService as an intent carrying the item, and
 * logout runs a LogoutTask with no activity or callback.
 */
package me.braletia.vkmv.api;

import android.app.Activity;
import android.content.Intent;

import me.braletia.vkmv.App;
import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.model.MediaItem;
import me.braletia.vkmv.model.Video;
import me.braletia.vkmv.service.DownloadService;

public class Actions {

	public static void startPlayback(final Video video,
			final Activity activity, final AsyncCallback callback) {
		new VideoPlayerRequest(video).run(activity, callback);
	}

	public static void startDownload(final MediaItem item) {
		Intent intent = new Intent(DownloadService.startAction);
		// Service intents are to be explicit: the action is answered within this package.
		intent.setPackage(App.appPackage);
		// The service has to read the item back under this same "entity" key.
		intent.putExtra("entity", item);
		App.getAppContext().startService(intent);
	}

	public static void logout() {
		new LogoutTask().run(null, null);
	}
}
