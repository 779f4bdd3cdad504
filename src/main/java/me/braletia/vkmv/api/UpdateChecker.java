/*
 * Checks at most once a day whether an update exists, and reports one by throwing
 * UpdateAvailableException with its link; in every other case it returns null. The last check time
 * is kept in the options preferences, which all instances share through static fields. A first run
 * reads last_check as 0, so it always checks.
 */
package me.braletia.vkmv.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

import me.braletia.vkmv.App;
import me.braletia.vkmv.PrefsUtil;
import me.braletia.vkmv.net.Result;
import me.braletia.vkmv.net.Status;
import me.braletia.vkmv.net.UpdateRequest;

class UpdateChecker implements Callable {
	private static final SharedPreferences prefs = App.getAppContext()
													  .getSharedPreferences("options", Context.MODE_PRIVATE);
	private static final SharedPreferences.Editor editor = prefs.edit();
	
	public Object call() throws UpdateAvailableException {
		return checkUpdate();
	}
	
	public Void checkUpdate() throws UpdateAvailableException {
		// The timestamp is saved before the request, so a failed check still waits a day.
		if (System.currentTimeMillis() - prefs.getLong("last_check", 0) > DateUtils.DAY_IN_MILLIS) {
			// last check was more than 24h ago
			editor.putLong("last_check", System.currentTimeMillis());
			PrefsUtil.commit(editor);
			
			Result result = new UpdateRequest().send();
			// Only an OK status with a non-empty body that parses as a URL counts as an update; a
			// malformed body is printed and ignored.
			if (result.getStatus() == Status.OK) {
				String url = result.getBody();
				if (!url.equals("")) {
					// new update is available
					try {
						new URL(url);
						throw new UpdateAvailableException(url);
					} catch (final MalformedURLException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return null;
	}
}
