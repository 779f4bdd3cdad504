/*
 * Checked exception holding two strings for an error report.
 */
package me.braletia.vkmv.exception;

/**
 * An exception that carries the page it came from and the account it happened to, both sent
 * along in an ErrorReport.
 */
public class ReportAbleException extends Exception {
	private static final long serialVersionUID = 1L;
	private final String html;
	private final String text;

	/**
	 * No message is passed to Exception, so getMessage is null; the data is only in html and text.
	 */
	public ReportAbleException(String html, String text) {
		this.html = html;
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public String getHtml() {
		return html;
	}
}
