/*
 * Settings screen built from the preferences XML. It wires a reset-warnings option and two folder
 * options, music and movies, whose clicks open the folder picker and whose summaries show the
 * current folder. The static prefs are the app's default shared preferences, created from the
 * application context when the class loads and also written by FolderSelectListener; getFolder
 * reads them to resolve a folder path.
 */
package me.braletia.vkmv.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;

import me.braletia.vkmv.ASearch;
import me.braletia.vkmv.App;
import me.braletia.vkmv.XmlIds;

/**
 * Activity corresponding to the preferences menu.
 * 
 */
public class Preferences extends SherlockPreferenceActivity {

	static SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(App.getAppContext());
	// folder picker
	Preference musicFolderPref;
	Preference moviesFolderPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(XmlIds.preferences);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		/** Warnings :: **/
		Preference resetWarningPref = findPreference("reset_warnings");
		resetWarningPref
				.setOnPreferenceClickListener(new ResetWarningsListener(this));

		/** Downloads :: **/
		musicFolderPref = findPreference("music_folder");
		moviesFolderPref = findPreference("movies_folder");
		FolderPickerListener folderListener = new FolderPickerListener(this);
		musicFolderPref.setOnPreferenceClickListener(
				folderListener);
		moviesFolderPref.setOnPreferenceClickListener(
				folderListener);

		musicFolderPref.setSummary(getFolder("music_folder"));
		moviesFolderPref.setSummary(getFolder("movies_folder"));
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// go home when the button top-left clicked
			Intent intent = new Intent(this, ASearch.class);
			// back to home and not just back
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_MAIN);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public static String getFolder(String pref) {
		String defaultDirectory = null;
		if (pref == "music_folder") {
			defaultDirectory = Environment.DIRECTORY_MUSIC;
		} else if (pref == "movies_folder") {
			defaultDirectory = Environment.DIRECTORY_MOVIES;
		}
		// Without a stored value the default is the public external Music or Movies directory for
		// the two known keys.
		String downloadPath = Environment.getExternalStoragePublicDirectory(
				defaultDirectory).toString();
		File folder = new File(prefs.getString(pref, downloadPath));
		// A missing folder is created, including missing parents.
		if (folder.exists() == false) {
			folder.mkdirs();
		}
		// writing conflict
		int i = 0;
		// If the path names a regular file, a counter is appended to the current path until a
		// non-file path is found; the appends accumulate, so a file at Music leads to Music0, then
		// Music01 if Music0 is also a file.
		while (folder.isFile()) {
			folder = new File(folder.getPath() + i++);
			folder.mkdirs();
		}
		return folder.getPath();
	}
}
