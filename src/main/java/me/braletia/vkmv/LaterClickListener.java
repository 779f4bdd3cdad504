/*
 * Handles the rate dialog's Later button by starting the count again: first_launch becomes now and
 * launch_count becomes zero, so the prompt needs seven more launches and three more days.
 */
package me.braletia.vkmv;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class LaterClickListener implements DialogInterface.OnClickListener {
	final ASearch activity;
	private final SharedPreferences.Editor editor;

	LaterClickListener(ASearch activity, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		editor.putLong("first_launch", System.currentTimeMillis());
		editor.putInt("launch_count", 0);
		PrefsUtil.save(editor);
	}
}
