/*
 * Callback for the login task: shows a non-cancelable progress dialog when the task starts,
 * dismisses it when it finishes, and closes the login activity when a result arrives.
 */
package me.braletia.vkmv.activity;

import android.app.ProgressDialog;

import me.braletia.vkmv.StringIds;
import me.braletia.vkmv.callback.AsyncCallback;

import org.apache.http.message.BasicNameValuePair;

class LoginCallback extends AsyncCallback {

	final LoginActivity activity;
	private ProgressDialog dialog;
	
	LoginCallback(LoginActivity a) {
		activity = a;
	}
	
	@Override
	public void onResult(Object result) {
		// A result that is not a BasicNameValuePair throws ClassCastException here.
		onLoginSuccess((BasicNameValuePair) result);
	}
	
	/**
	 * Login succeeded: close the login screen.
	 */
	public void onLoginSuccess(BasicNameValuePair result) {
		activity.finish();
	}

	@Override
	protected void onStart() {
		String msg = activity.getString(StringIds.loading);
		dialog = ProgressDialog.show(activity, "",
				msg, true, false);
	}

	@Override
	protected void onFinish() {
		// Must follow onStart, the only place the dialog is set.
		dialog.dismiss();
	}
	
}
