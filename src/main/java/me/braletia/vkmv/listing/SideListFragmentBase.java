package me.braletia.vkmv.listing;

import android.os.Bundle;

/**
 * Side list whose adapter is a SearchResultAdapter. The loader is left for further subclasses.
 */
public abstract class SideListFragmentBase extends SideListFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // activity is already set at this point, because onAttach runs before onCreate.
    adapter = new SearchResultAdapter(activity, this);
    super.onCreate(savedInstanceState);
  }

}
