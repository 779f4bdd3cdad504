package me.braletia.vkmv.exception;

/**
 * Passes its message and bundlerId straight to ReportAbleException, adding no state.
 */
public class BadAccountException extends ReportAbleException {
	private static final long serialVersionUID = 1L;

	public BadAccountException(String s, String bundlerId) {
		super(s, bundlerId);
	}
}
