/*
 * Side list of friends, loaded through FriendsRequest and shown with ChannelAdapter. The loaded
 * list is stored on the activity and read back from there, not kept in the fragment.
 */
package me.braletia.vkmv.listing;

import android.os.Bundle;

import java.util.List;

import me.braletia.vkmv.api.FriendsRequest;

public class ChannelListFragment extends SideListFragment {
    public static final String className = ChannelListFragment.class.getName();

    public ChannelListFragment() {
        loader = new FriendsRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base setup already has the adapter.
        adapter = new ChannelAdapter(activity, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setItems(List list) {
        activity.setFriendsList(list);
    }

    @Override
    public List getItems() {
        return activity.getFriendsList();
    }
}
