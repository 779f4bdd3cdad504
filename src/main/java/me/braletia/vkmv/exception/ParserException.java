/*
 * Thrown when VideoPlayerRequest finds no app that can view the resolved location.
 */
package me.braletia.vkmv.exception;

public class ParserException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParserException() {
		super();
	}

}
