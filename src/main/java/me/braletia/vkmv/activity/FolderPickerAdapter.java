package me.braletia.vkmv.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the files of one folder in the picker. The OK button shows and saves the current path.
 */
class FolderPickerAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {

	final FolderPickerListener picker;
	private LayoutInflater inflater = (LayoutInflater) getContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	AlertDialog dialog;
	private ArrayList entries;
	private boolean showsParent;
	private boolean foldersOnly;
	private boolean showHidden;

	public FolderPickerAdapter(FolderPickerListener picker, AlertDialog alertDialog,
			Preference preference) {
		super(alertDialog.getContext(), 0);
		this.picker = picker;
		this.dialog = alertDialog;
		// Replacing the OK listener means the dialog no longer dismisses itself;
		// FolderSelectListener must do that.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(new FolderSelectListener(this, preference));
		File root = null;
		// start in the currently configured folder
		if (preference == picker.activity.musicFolderPref) {
			root = new File(Preferences.getFolder("music_folder"));
		} else if (preference == picker.activity.moviesFolderPref) {
			root = new File(Preferences.getFolder("movies_folder"));
		}

		navigateTo(root);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;

		// Rows without a holder are inflated again instead of reused.
		if (convertView == null || convertView.getTag() == null) {
			row = inflater.inflate(
					android.R.layout.simple_list_item_1, parent, false);
			holder = new ViewHolder(this);
			holder.label = (TextView) row
					.findViewById(android.R.id.text1);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// Index 0 holds the parent folder when showsParent is true, so it is labelled "..".
		holder.label.setText((showsParent && position == 0) ? ".." :
				((File) entries.get(position)).getName());

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			row.setBackgroundColor(picker.activity
					.getResources().getColor(android.R.color.background_dark));

		return row;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// open the clicked folder
		File file = (File) entries.get(position);
		// Plain files are shown but clicking them does nothing.
		if (file.isDirectory()) {
			navigateTo(file);
			notifyDataSetChanged();
		}

	}

	/**
	 * Navigate into the given folder.
	 * 
	 * @param target
	 *            folder to navigate into.
	 */
	private void navigateTo(File target) {
		entries = filterFiles(target.listFiles(), foldersOnly, showHidden);
		// showsParent is true when the target is not the external storage directory. Only then is a
		// parent entry added, so navigation can't climb above it.
		showsParent = !target
				.equals(Environment.getExternalStorageDirectory());
		if (showsParent) {
			entries.add(0, target.getParentFile());
		}
		// show this path on the OK button
		dialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setText(target.getAbsolutePath());
	}

	/**
	 * Sort and filter the given list of files.
	 * 
	 * @param result
	 *            The list of files, or null when the folder can't be listed
	 * @param folders
	 *            If true, keep only directories.
	 * @param hidden
	 *            If true, keep hidden files.
	 * @return the filtered, sorted list
	 */
	private ArrayList filterFiles(File[] result, boolean folders, boolean hidden) {
		ArrayList filtered = new ArrayList();
		for (File f : result == null ? new File[0] : result) {
			if (folders && !f.isDirectory())
				continue;

			if (!hidden && f.isHidden()) // don't show hidden files
				continue;

			filtered.add(f);
		}
		Collections.sort(filtered);
		return filtered;
	}

}
