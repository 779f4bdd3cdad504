package me.braletia.vkmv.exception;

/**
 * Passes the page and the account straight to ReportAbleException, adding no state.
 */
public class BadAccountException extends ReportAbleException {
	private static final long serialVersionUID = 1L;

	public BadAccountException(String page, String account) {
		super(page, account);
	}
}
