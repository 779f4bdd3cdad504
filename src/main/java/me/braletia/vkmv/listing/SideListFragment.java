package me.braletia.vkmv.listing;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockDialogFragment;

import java.util.List;

import me.braletia.vkmv.ASearch;
import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.api.ApiRequest;

/**
 * Side list, either embedded or shown as a dialog, that loads its items once through an ApiRequest
 * and keeps them in items. Later view creations reuse those items. Subclasses must set adapter and
 * loader before onViewCreated runs. While loading, ProgressFooterCallback shows a footer and then
 * hands the result to the adapter.
 */
public abstract class SideListFragment extends SherlockDialogFragment {
  
  protected ASearch activity;
  protected ListView listView;
  protected SideListAdapter adapter;
  protected ApiRequest loader;
  
  protected List items;
  
  @Override
  public void onAttach(Activity activity) {
    // The host activity must be an ASearch. The style is set here, before any dialog is created,
    // because DialogFragment applies it when it builds the dialog.
    this.activity = (ASearch) activity;
    setStyle(STYLE_NO_TITLE, 0);
    super.onAttach(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(Layouts.f_side_list, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    
    listView = (ListView) view.findViewById(ViewIds.side_listview);
    
    // A null items means nothing has loaded yet, so the loader starts. A non-null list, even an
    // empty one, is reused without a request.
    if (getItems() == null) {
      loader.run(activity, new ProgressFooterCallback(this));
    } else {
      adapter.setItems(getItems());
    }
    
    // The adapter is attached after the load has started. Items that arrive later reach it through
    // ProgressFooterCallback.
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(adapter);
  }
  
  protected void setItems(List items) {
    this.items = items;
  }

  public List getItems() {
    return items;
  }
  
}
