/*
 * Handles the rate dialog's Never button: it sets dont_show, so maybeShowRatePrompt returns at
 * once on every later launch, and saves through the editor it shares with that method.
 */
package me.braletia.vkmv;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class NeverClickListener implements DialogInterface.OnClickListener {
	final ASearch activity;
	private final SharedPreferences.Editor editor;

	NeverClickListener(ASearch activity, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		editor.putBoolean("dont_show", true);
		PrefsUtil.save(editor);
	}
}
