/*
 * Side list of groups, loaded through GroupsRequest and shown with PlaylistAdapter. The loaded
 * list is kept on the activity and read back from there.
 */
package me.braletia.vkmv.listing;

import android.os.Bundle;

import java.util.List;

import me.braletia.vkmv.api.GroupsRequest;

public class PlaylistListFragment extends SideListFragment {
    public static final String className = PlaylistListFragment.class.getName();

    public PlaylistListFragment() {
        loader = new GroupsRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base setup already has the adapter.
        adapter = new PlaylistAdapter(activity, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setItems(List list) {
        activity.setGroupsList(list);
    }

    @Override
    public List getItems() {
        return activity.getGroupsList();
    }
}
