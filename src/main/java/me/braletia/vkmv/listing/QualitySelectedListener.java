/*
 * Spinner listener that stores the chosen quality index on the click handler and saves it as the
 * video_quality preference.
 */
package me.braletia.vkmv.listing;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import me.braletia.vkmv.PrefsUtil;

class QualitySelectedListener implements AdapterView.OnItemSelectedListener {
	final VideoItemClickHandler owner;
	boolean skipInitialSelection;
	private final SharedPreferences.Editor editor;
	
	QualitySelectedListener(VideoItemClickHandler owner, SharedPreferences.Editor editor) {
		this.owner = owner;
		this.editor = editor;
		skipInitialSelection = true;
	}
	
	@Override public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
		// The first callback only reports the selection that open set before attaching this
		// listener, so it is skipped and nothing is written; later picks are saved.
		if (skipInitialSelection) {
			skipInitialSelection = false;
		} else {
			owner.quality = position;
			editor.putInt("video_quality", position);
			PrefsUtil.commit(editor);
		}
	}
	
	@Override public void onNothingSelected(AdapterView<?> parent) {}
}
