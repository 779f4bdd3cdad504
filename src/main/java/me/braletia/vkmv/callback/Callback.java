/*
 * One-method result sink; RequestTask delivers to it through AsyncCallback.
 */
package me.braletia.vkmv.callback;

/**
 * Receives the result of a background job on the UI thread.
 */
public interface Callback {
	void onResult(Object result);
}
