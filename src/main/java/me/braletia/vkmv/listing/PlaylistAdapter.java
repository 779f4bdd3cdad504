/*
 * Turns group results into list entries, picking the entry type from the host page.
 */
package me.braletia.vkmv.listing;

import java.util.List;

import me.braletia.vkmv.ASearch;
import me.braletia.vkmv.model.Artist;
import me.braletia.vkmv.sections.ArtistItem;
import me.braletia.vkmv.sections.ArtistRow;

class PlaylistAdapter extends SideListAdapter {
    public PlaylistAdapter(ASearch activity, SideListFragment listFragment) {
        super(activity, listFragment);
    }

    @Override
    public void setItems(List items) {
        // A PlaylistHostPage parent gives ArtistItem entries and a ChannelHostPage parent gives
        // ArtistRow entries; under any other parent nothing is added.
        for (Artist item : (List<Artist>) items) {
            if (fragment.getParentFragment() instanceof PlaylistHostPage) {
                add(new ArtistItem(item));
            } else if (fragment.getParentFragment() instanceof ChannelHostPage) {
                add(new ArtistRow(item));
            }
        }
    }
}
