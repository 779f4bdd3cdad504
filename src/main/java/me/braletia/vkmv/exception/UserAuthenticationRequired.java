/*
 * Thrown by ApiRequest for non-search requests when the current session is not valid.
 */
package me.braletia.vkmv.exception;

public class UserAuthenticationRequired extends Exception {
	private static final long serialVersionUID = 1L;
	
	public UserAuthenticationRequired() {
		super();
	}
	
}
