package me.braletia.vkmv.listing;

import android.widget.AutoCompleteTextView;

/**
 * Runnable that moves input focus to the given auto-complete text view when it runs.
 */
class FocusRequester implements Runnable {

	final SearchExpandListener owner;
    private final AutoCompleteTextView view;
    
    FocusRequester(
    		SearchExpandListener outer,
    		AutoCompleteTextView view
    		) {
    	owner = outer;
    	this.view = view;
    }

    /**
     * Focus is requested only when run() is called, not at construction.
     */
    public void run() {
    	view.requestFocus();
    }
}
