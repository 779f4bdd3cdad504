/*
 * Either wraps a JSONException as its cause or carries no cause at all.
 */
package me.braletia.vkmv.exception;

import org.json.JSONException;

public class NoAppAccountsException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public NoAppAccountsException(JSONException e) {
		super(e);
	}
	
	public NoAppAccountsException() {
	}
	
}
