/*
 * Turns the stored login into AppCredentials, or fails when there is none.
 */
package me.braletia.vkmv.api.auth;

import me.braletia.vkmv.auth.session.AccountManager;
import me.braletia.vkmv.auth.session.LoginParams;
import me.braletia.vkmv.exception.NoAppAccountsException;

/**
 * Hands out the credentials to log in with.
 */
public class AccountPool {

	public static AppCredentials pickAccount() throws NoAppAccountsException {
		LoginParams account = AccountManager.getLoginParams();
		// Null until AccountManager.setAccount is called, and again after logout. RequestTask
		// answers this exception with the login dialog.
		if (account == null) {
			throw new NoAppAccountsException();
		}
		return new AppCredentials(account);
	}
}
