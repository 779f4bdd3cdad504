/*
 * Carries no data; RequestTask answers it with a retry dialog.
 */
package me.braletia.vkmv.exception;

/**
 * API error 6, or a search that stays empty even for a query that always has results.
 */
public class TooManyRequestsPerSecondException extends Exception {
	private static final long serialVersionUID = 1L;
}
