/*
 * Takes download intents one at a time on IntentService's worker thread. Each item's file is
 * written from the response body of its location. A notification under a new id is shown as
 * started and then replaced with the outcome, and a failed download removes the partly written
 * file.
 */
package me.braletia.vkmv.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.braletia.vkmv.DebugLog;
import me.braletia.vkmv.DrawableIds;
import me.braletia.vkmv.HttpHelper;
import me.braletia.vkmv.StringIds;
import me.braletia.vkmv.model.MediaItem;

/**
 * Downloads the MediaItem in the extra "entity" to its file path, one download after another, and
 * tells how each goes in a notification.
 */
public class DownloadService extends IntentService {
	public static final String startAction = "me.braletia.vkmv.action.DOWNLOAD";

	/**
	 * Touched only on the single worker thread. Each intent gets the next id, so downloads keep
	 * separate notifications, and posting the same id again replaces the earlier one.
	 */
	private int lastId;

	public DownloadService() {
		super(DownloadService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		MediaItem item = (MediaItem) intent.getSerializableExtra("entity");
		String path = item.getFilePath();
		int id = ++lastId;
		notify(id, android.R.drawable.stat_sys_download, StringIds.download_started,
				getString(StringIds.downloading_to) + " " + path);
		File file = new File(path);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				HttpHelper.get(item.getLocation()).getEntity().writeTo(out);
			} finally {
				// Closed even when writing fails, before the catch deletes the file.
				out.close();
			}
			notify(id, android.R.drawable.stat_sys_download_done, StringIds.download_completed, path);
		} catch (IOException e) {
			DebugLog.log(e);
			// Deletes whatever part was written, also when the file could not be opened.
			file.delete();
			notify(id, DrawableIds.stat_sys_download_stopped, StringIds.download_stopped, path);
		}
	}

	private void notify(int id, int icon, int title, String text) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, new NotificationCompat.Builder(this)
				.setSmallIcon(icon)
				.setContentTitle(getString(title))
				.setContentText(text)
				.build());
	}
}
