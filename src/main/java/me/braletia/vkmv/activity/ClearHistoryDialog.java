/*
 * A preference that opens a confirmation dialog and, once the user confirms, erases every recent
 * search query stored through MySuggestionProvider's suggestion store.
 */
package me.braletia.vkmv.activity;

import android.content.Context;
import android.preference.DialogPreference;
import android.provider.SearchRecentSuggestions;
import android.util.AttributeSet;

import me.braletia.vkmv.App;
import me.braletia.vkmv.provider.MySuggestionProvider;

/**
 * A confirmation dialog for clearing the search history.
 * 
 */
class ClearHistoryDialog extends DialogPreference {

	public ClearHistoryDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Cancelling or dismissing the dialog passes false, so the history is kept.
		if (positiveResult) {
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(App
					.getAppContext(), MySuggestionProvider.authority,
					MySuggestionProvider.DATABASE_MODE_QUERIES);
			suggestions.clearHistory();
		}
	}
}
