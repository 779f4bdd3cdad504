/*
 * Logout request with no URL: run executes at once, ignoring activity and callback, ends the
 * account session, then blanks the stored access token and commits the editor.
 */
package me.braletia.vkmv.api;

import android.app.Activity;

import me.braletia.vkmv.auth.session.AccountManager;
import me.braletia.vkmv.callback.AsyncCallback;

class LogoutTask extends BaseRequest {

	@Override
	String getUrl() {
		return null;
	}

	@Override
	public void run(final Activity activity, final AsyncCallback callback) {
		try {
			execute();
		} catch (final Exception e) { }
	}

	@Override
	public void execute() {
		AccountManager.logout();
		searchOptionsEditor.putString("access_token", "");
		searchOptionsEditor.commit();
	}

}
