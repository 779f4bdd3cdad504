/*
 * Handles the OK button of the folder picker: the button's text holds the folder path the adapter
 * navigated to, which becomes the preference summary and is saved under the music or movies folder
 * key before the dialog closes.
 */
package me.braletia.vkmv.activity;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.view.View;
import android.widget.Button;

import me.braletia.vkmv.PrefsUtil;

class FolderSelectListener implements View.OnClickListener {
	
	private final Preference preference;
	final FolderPickerAdapter adapter;

	FolderSelectListener(FolderPickerAdapter adapter, Preference preference) {
		super();
		this.adapter = adapter;
		this.preference = preference;
	}

	@Override
	public void onClick(View v) {
		String dir = ((Button) v).getText().toString();
		preference.setSummary(dir);
		// update Preference value
		String pref = null;
		// Preferences are matched by identity against the two fields set in Preferences.onCreate.
		if (preference == adapter.picker.activity.musicFolderPref) {
			pref = "music_folder";
		} else if (preference == adapter.picker.activity.moviesFolderPref) {
			pref = "movies_folder";
		}
		SharedPreferences.Editor editor = Preferences.prefs.edit();
		editor.putString(pref, dir);
		PrefsUtil.save(editor);
		adapter.dialog.dismiss();
	}
	
}
