/*
 * Click listener for the login button that forwards each click to LoginActivity.login().
 */
package me.braletia.vkmv.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.login();
	}
}
