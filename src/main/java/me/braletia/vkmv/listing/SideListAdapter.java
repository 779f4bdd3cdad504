package me.braletia.vkmv.listing;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

import me.braletia.vkmv.Layouts;

/**
 * Adapter for side-list entries that also handles their clicks. A click dismisses the side list if
 * it is floating as a dialog, and queues an ItemAction on the parent ListFragmentBase so the
 * clicked item loads into the main list.
 */
public abstract class SideListAdapter extends ArrayAdapter
    implements AdapterView.OnItemClickListener {
  
  protected Activity activity;
  protected SideListFragment fragment;
  
  /**
   * Subclasses decide how the loaded list fills the adapter.
   */
  public abstract void setItems(List items);

  public SideListAdapter(
      Activity a,
      SideListFragment frag
      ) {
    super(a, Layouts.simple_list_item_activated_1);
    activity = a;
    fragment = frag;
  }

  @Override
  public void onItemClick(
      AdapterView parent,
      View view,
      int position,
      long itemId
      ) {
    ListFragmentBase owner
      = (ListFragmentBase) fragment.getParentFragment();
    // Dismisses only when the side list is shown as a dialog. When it is embedded in the tablet
    // layout, it stays visible.
    if (fragment.getShowsDialog()) {
      fragment.dismissAllowingStateLoss();
    }
    owner.enqueue(new ItemAction(this, position));
  }

}
