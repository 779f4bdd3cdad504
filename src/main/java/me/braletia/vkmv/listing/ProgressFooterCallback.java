package me.braletia.vkmv.listing;

import android.view.View;

import java.util.List;

import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.callback.AsyncCallback;

/**
 * Shows a non-selectable progress footer under a SideListFragment's list while the item list
 * loads, then stores the loaded items in the fragment and its adapter.
 */
class ProgressFooterCallback extends AsyncCallback<List> {

  final SideListFragment owner;

  private final View footer;
  
  ProgressFooterCallback(
      SideListFragment outer
      ) {
    owner = outer;
    // Inflated in the constructor, so owner.activity must already be set. SideListFragment sets it
    // in onAttach.
    footer = owner.activity
        .getLayoutInflater().inflate(Layouts.side_list_progress, null);
  }

  @Override
  public void onLoaded(List result) {
    // Items are saved in the fragment first, so a later onViewCreated reuses them instead of
    // loading again.
    owner.setItems(result);
    owner.adapter.setItems(owner.getItems());
  }

  @Override
  protected void onStart() {
    // The false flag makes the footer unselectable. listView must already be assigned, and
    // SideListFragment assigns it before it starts the loader.
    owner.listView.addFooterView(footer, null, false);
  }

  @Override
  protected void onFinish() {
    owner.listView.removeFooterView(footer);
  }

}
