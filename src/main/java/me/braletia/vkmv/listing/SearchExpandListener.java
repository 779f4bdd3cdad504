/*
 * Keeps the search field usable while it is expanded. Expanding shows the sort tab, clears the
 * field, moves focus to it and forces the soft keyboard up. Collapsing restores the user item and
 * hides the keyboard.
 */
package me.braletia.vkmv.listing;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.actionbarsherlock.view.MenuItem;

class SearchExpandListener implements MenuItem.OnActionExpandListener {
	final MediaTabFragment owner;
	/**
	 * Holds the user menu item passed by the fragment, not the search item itself.
	 */
	private final MenuItem menuItem;
	private final AutoCompleteTextView searchView;
	private InputMethodManager inputMethodManager;
	
	SearchExpandListener(MediaTabFragment owner, MenuItem menuItem, AutoCompleteTextView searchView) {
		this.owner = owner;
		this.menuItem = menuItem;
		this.searchView = searchView;
		inputMethodManager = (InputMethodManager)owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	@Override public boolean onMenuItemActionExpand(MenuItem item) {
		// Attaching the sort tab first means results from this search appear there.
		owner.sortFragment();
		// The user item gives up its fixed place while the field is open and gets it back on
		// collapse.
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		searchView.setText(""); // Clean text field before showing
		// Focus the search field once the view handles its queue
		searchView.post(new FocusRequester(this, searchView));
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		
		return true;
	}
	
	@Override public boolean onMenuItemActionCollapse(MenuItem item) {
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		// Uses the field's window token so the keyboard opened on expand is the one hidden.
		inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
		
		return true;
	}
}
