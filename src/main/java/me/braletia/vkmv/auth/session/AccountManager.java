/*
 * Holds the login credentials in a static field and mirrors the login name into the same
 * preferences that Account reads.
 */
package me.braletia.vkmv.auth.session;

import android.content.Context;
import android.content.SharedPreferences;

import me.braletia.vkmv.App;
import me.braletia.vkmv.PrefsUtil;

/**
 * Keeps the credentials for the next login and the current session.
 */
public class AccountManager {
	/**
	 * Kept in memory only: after a process restart it is null, while the stored login remains.
	 */
	private static LoginParams loginParams;

	private static SharedPreferences prefs() {
		return App.getAppContext().getSharedPreferences("search_options", Context.MODE_PRIVATE);
	}

	public static Account currentSession() {
		return new Account(prefs());
	}

	public static LoginParams getLoginParams() {
		return loginParams;
	}

	public static void setAccount(LoginParams params) {
		loginParams = params;
		// Only the login is written, never the password, and commit finishes the write before
		// returning.
		PrefsUtil.commit(prefs().edit().putString("login", params.getEmail()));
	}

	public static void logout() {
		loginParams = null;
		// The access token is left in place, so the session can still read as valid.
		PrefsUtil.commit(prefs().edit().remove("login"));
	}
}
