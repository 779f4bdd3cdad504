package me.braletia.vkmv;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Opens this app's store page, then sets dont_show so the prompt never comes back.
 */
class RateClickListener implements DialogInterface.OnClickListener {
	final ASearch activity;
	private final SharedPreferences.Editor editor;

	RateClickListener(ASearch activity, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + App.appPackage)));
		dialog.dismiss();
		editor.putBoolean("dont_show", true);
		// This is the same editor maybeShowRatePrompt used, so its earlier puts are saved again
		// too.
		PrefsUtil.save(editor);
	}
}
