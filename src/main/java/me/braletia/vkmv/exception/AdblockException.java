/*
 * Thrown by AdblockDetector when the watched process has a started service.
 */
package me.braletia.vkmv.exception;

public class AdblockException extends Exception {
	private static final long serialVersionUID = 1L;
}
