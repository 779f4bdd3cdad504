/*
 * Key listener for the password field that treats a press of Enter as a login request.
 */
package me.braletia.vkmv.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {

	final LoginActivity activity;
	
	EnterKeyListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on ACTION_DOWN keeps the matching key-up from starting a second login.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
				activity.login();
				return true;
			default:
				break;
			}
		}
		return false;
	}
}
