/*
 * Answers session questions from the preferences it is given.
 */
package me.braletia.vkmv.auth.session;

import android.content.SharedPreferences;

/**
 * The session as stored in the "search_options" preferences: it is valid while the access token
 * that VkLoginTask wrote there is set, so it survives a restart.
 */
public class Account {
	private final SharedPreferences prefs;

	Account(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public boolean isValid() {
		// A missing key reads as the empty default, so a missing token and an empty one both mean
		// no session.
		return !prefs.getString("access_token", "").equals("");
	}

	public boolean isLoggedIn() {
		return isValid();
	}

	public boolean isAuthorized() {
		return isValid();
	}

	public String getUserName() {
		return getAccount();
	}

	/**
	 * The login the session was opened with.
	 */
	public String getAccount() {
		// Null when no login was stored or after logout. It is read apart from the token, so it
		// may be null while isValid is true.
		return prefs.getString("login", null);
	}
}
