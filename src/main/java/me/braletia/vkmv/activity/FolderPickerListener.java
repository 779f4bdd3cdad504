/*
 * Opens a folder-picking dialog for whichever folder preference was clicked: it builds an
 * AlertDialog, shows it, then attaches a FolderPickerAdapter as both list adapter and item-click
 * listener so taps move between folders.
 */
package me.braletia.vkmv.activity;

import android.app.AlertDialog;
import android.preference.Preference;
import android.widget.ListView;

class FolderPickerListener implements Preference.OnPreferenceClickListener {

	final Preferences activity;
	
	FolderPickerListener(Preferences a) {
		this.activity = a;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		// A one-item placeholder makes the builder create a list view, which the adapter's entries
		// then replace.
		alertBuilder.setItems(new String[] { "" }, null);
		alertBuilder.setTitle(preference.getTitle());
		alertBuilder.setPositiveButton(android.R.string.ok, null);
		AlertDialog alertDialog = alertBuilder.create();
		alertDialog.show();

		FolderPickerAdapter adapter = new FolderPickerAdapter(this,
				alertDialog, preference);
		ListView alertList = alertDialog.getListView();
		alertList.setAdapter(adapter);
		alertList.setOnItemClickListener(adapter);

		return true;
	}
}
