package me.braletia.vkmv.listing;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.actionbarsherlock.view.MenuItem;

/**
 * Starts a search from the action-bar search field, either on a click or on the Enter key. It
 * relaunches the same activity class with a search intent and then collapses the search item.
 */
class SearchTrigger implements View.OnClickListener, View.OnKeyListener {
  
  final MediaTabFragment owner;
  
  private final AutoCompleteTextView searchView;
  private final MenuItem menuItem;

  SearchTrigger(
      MediaTabFragment outer,
      AutoCompleteTextView searchView, 
      MenuItem menuItem
      ) {
    this.owner = outer;
    this.searchView = searchView;
    this.menuItem = menuItem;
  }

  @Override
  public void onClick(View v) {
    runSearch();
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only the key-down of Enter triggers a search and is consumed. Key-up and other keys return
    // false so the view handles them normally. A held key repeats ACTION_DOWN events, and each
    // repeat starts another search.
    if (event.getAction() == KeyEvent.ACTION_DOWN
        && keyCode == KeyEvent.KEYCODE_ENTER) {
      runSearch();
      return true;
    }
    
    return false;
  }

  private void runSearch() {
    Intent intent = new Intent(owner.activity, owner.activity.getClass());
    intent.setAction(Intent.ACTION_SEARCH);
    intent.putExtra("query", searchView.getText().toString());
    // The index of the currently selected action-bar tab travels with the query, so the relaunched
    // activity can reopen that tab.
    intent.putExtra("selected_tab", owner.activity
        .getSupportActionBar().getSelectedNavigationIndex());
    owner.startActivity(intent);
    // The view is collapsed after the intent is sent, so the text is read while the view is still
    // expanded.
    menuItem.collapseActionView();
  }

}
