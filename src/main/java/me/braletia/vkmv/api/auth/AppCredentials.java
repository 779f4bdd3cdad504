/*
 * Pairs a LoginParams with the app id read from resources.
 */
package me.braletia.vkmv.api.auth;

import me.braletia.vkmv.App;
import me.braletia.vkmv.R;
import me.braletia.vkmv.auth.session.LoginParams;

/**
 * The app's OAuth client id together with the account to log in with.
 */
public class AppCredentials {
	private final LoginParams account;

	AppCredentials(LoginParams account) {
		this.account = account;
	}

	public String getAppId() {
		// Read from the app context on each call, so App's context must be set.
		return App.getAppContext().getString(R.string.app_id);
	}

	public LoginParams getAccount() {
		return account;
	}
}
