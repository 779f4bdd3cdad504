/*
 * Suggestion provider that remembers past query text.
 */
package me.braletia.vkmv.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent search queries for the search field's suggestions.
 */
public class MySuggestionProvider extends SearchRecentSuggestionsProvider {
	/**
	 * Must match the authority the provider is declared under; code that saves queries passes the
	 * same string.
	 */
	public static final String authority = "me.braletia.vkmv.provider.MySuggestionProvider";

	public MySuggestionProvider() {
		// Query mode stores only the query text, one line per suggestion.
		setupSuggestions(authority, DATABASE_MODE_QUERIES);
	}
}
