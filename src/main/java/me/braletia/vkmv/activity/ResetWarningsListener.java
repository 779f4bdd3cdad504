package me.braletia.vkmv.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

/**
 * Listen for a click on the reset_warnings preference option. If clicked, then
 * reset the "don't show again" behavior so that previously-dismissable warnings
 * show up again.
 * 
 */
class ResetWarningsListener implements Preference.OnPreferenceClickListener {

	final Preferences activity;
	
	ResetWarningsListener(Preferences a) {
		activity = a;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		SharedPreferences warningPrefs = activity
				.getSharedPreferences("warning_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = warningPrefs.edit();
		editor.putBoolean("quality_warning_1", false);
		editor.commit();
		// True marks the click as handled.
		return true;
	}
}
