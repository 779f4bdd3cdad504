/*
 * Adapts untyped results to a typed onLoaded and lets subclasses react to start and finish.
 */
package me.braletia.vkmv.callback;

/**
 * A Callback with start and finish hooks around the job. onResult hands the result, cast to T,
 * to onLoaded.
 */
public abstract class AsyncCallback<T> implements Callback {

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result) {
		// Erasure makes this cast unchecked, so a result of another type fails only where an
		// onLoaded override uses it as T.
		onLoaded((T) result);
	}

	public void onLoaded(T result) {
	}

	protected void onStart() {
	}

	protected void onFinish() {
	}

	public void notifyStart() {
		onStart();
	}

	public void notifyFinish() {
		onFinish();
	}
}
