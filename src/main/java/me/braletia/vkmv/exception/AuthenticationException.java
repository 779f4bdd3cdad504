/*
 * Raised by ApiRequest for API error 5, with the raw reply and account.
 */
package me.braletia.vkmv.exception;

public class AuthenticationException extends ReportAbleException {
	private static final long serialVersionUID = 1L;
	
	public AuthenticationException(String errorResponse, String username) {
		super(errorResponse, username);
	}
}
