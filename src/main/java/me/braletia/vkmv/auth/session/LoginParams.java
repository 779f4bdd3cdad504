/*
 * Immutable pair of login and password.
 */
package me.braletia.vkmv.auth.session;

/**
 * The login and password typed on the login screen.
 */
public class LoginParams {
	private final String login;
	private final String password;

	public LoginParams(String login, String password) {
		this.login = login;
		this.password = password;
	}

	/**
	 * Returns the login field, which AccountManager stores under the "login" key.
	 */
	public String getEmail() {
		return login;
	}

	public String getPassword() {
		return password;
	}
}
