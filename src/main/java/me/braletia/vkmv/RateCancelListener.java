/*
 * Runs when the rate dialog is cancelled, for example with the back key. It resets first_launch to
 * now and launch_count to zero, just as Later does, so the prompt comes back after seven more
 * launches and three more days.
 */
package me.braletia.vkmv;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RateCancelListener implements DialogInterface.OnCancelListener {
	final ASearch activity;
	private final SharedPreferences.Editor editor;

	RateCancelListener(ASearch activity, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		editor.putLong("first_launch", System.currentTimeMillis());
		editor.putInt("launch_count", 0);
		PrefsUtil.save(editor);
	}
}
