/*
 * Turns friend-track results into list rows, picking the row type from the fragment that hosts the
 * list.
 */
package me.braletia.vkmv.listing;

import java.util.List;

import me.braletia.vkmv.ASearch;
import me.braletia.vkmv.model.TrackWithArtist;
import me.braletia.vkmv.sections.TrackItem;
import me.braletia.vkmv.sections.TrackRow;

class ChannelAdapter extends SideListAdapter {
    public ChannelAdapter(ASearch activity, SideListFragment listFragment) {
        super(activity, listFragment);
    }

    @Override
    public void setItems(List items) {
        // Each element must be a TrackWithArtist or the loop throws. When the parent is neither a
        // ChannelFragment nor a VideoPlaylistFragment, nothing is added.
        for (TrackWithArtist item : (List<TrackWithArtist>) items) {
            if (fragment.getParentFragment() instanceof ChannelFragment) {
                add(new TrackItem(item));
            } else if (fragment.getParentFragment() instanceof VideoPlaylistFragment) {
                add(new TrackRow(item));
            }
        }
    }
}
