/*
 * Caches the label of a recycled folder-picker row.
 */
package me.braletia.vkmv.activity;

import android.widget.TextView;

class ViewHolder {

	final FolderPickerAdapter adapter;
	TextView label;
	
	ViewHolder(FolderPickerAdapter adapter) {
		this.adapter = adapter;
	}
}
