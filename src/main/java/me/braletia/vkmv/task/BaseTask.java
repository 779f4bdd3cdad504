/*
 * Base for background jobs; subclasses override deliverResult rather than onPostExecute.
 */
package me.braletia.vkmv.task;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * An AsyncTask without progress updates whose result reaches deliverResult on the UI thread. All
 * background jobs share EXECUTOR.
 */
public abstract class BaseTask<Params, Result> extends AsyncTask<Params, Void, Result> {

	/**
	 * The pool runs tasks in parallel, unlike AsyncTask's default serial executor.
	 */
	public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;

	@Override
	protected void onPostExecute(Result result) {
		// Not called for a cancelled task, since AsyncTask calls onCancelled then.
		deliverResult(result);
	}

	protected void deliverResult(Result result) {
	}
}
