/*
 * Gives keyboard focus to the login field when run from that field's message queue.
 */
package me.braletia.vkmv.activity;

class FocusRunnable implements Runnable {

	final LoginActivity activity;
	
	FocusRunnable(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loginField.requestFocus();
	}

}
