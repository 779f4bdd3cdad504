/*
 * Side list for music or video search: fixed section entries first, then one entry per selected
 * playlist. The fixed entries are built once per adapter from the fragment's type. setItems
 * rebuilds the whole list from them plus the given selection.
 */
package me.braletia.vkmv.listing;

import java.util.ArrayList;
import java.util.List;

import me.braletia.vkmv.ASearch;
import me.braletia.vkmv.model.Playlist;
import me.braletia.vkmv.sections.AllAudioItem;
import me.braletia.vkmv.sections.AllVideosItem;
import me.braletia.vkmv.sections.PlaybackLoader;
import me.braletia.vkmv.sections.PlaylistItem;
import me.braletia.vkmv.sections.PlaylistVideoItem;
import me.braletia.vkmv.sections.PopularMusicItem;
import me.braletia.vkmv.sections.SuggestedMusicItem;
import me.braletia.vkmv.sections.VideosWithMeSection;

class SearchResultAdapter extends SideListAdapter {
    /**
     * Fixed sections: three for music search and two for video search, and none for any other
     * fragment.
     */
    protected final ArrayList items;
    protected List selectedItems;

    public SearchResultAdapter(ASearch activity, SideListFragmentBase fragment) {
        super(activity, fragment);
        items = new ArrayList();
        if (fragment instanceof MusicSearchFragment) {
            items.add(new AllAudioItem());
            items.add(new SuggestedMusicItem());
            items.add(new PopularMusicItem());
        } else if (fragment instanceof VideoSearchFragment) {
            items.add(new AllVideosItem());
            items.add(new VideosWithMeSection());
        }
        // Builds the list from the fixed sections and whatever selection is stored; a null
        // selection lists the fixed sections alone.
        setItems(selectedItems);
    }

    @Override
    public void setItems(List selection) {
        clear();
        for (PlaybackLoader item : (ArrayList<PlaybackLoader>) items) {
            add(item);
        }
        // A null selection leaves selectedItems as it was. Otherwise the new list replaces it, and
        // each Playlist becomes a PlaylistItem for music or a PlaylistVideoItem for video.
        if (selection != null) {
            selectedItems = selection;
            for (Playlist playlist : (List<Playlist>) selection) {
                if (fragment instanceof MusicSearchFragment) {
                    add(new PlaylistItem(playlist));
                } else if (fragment instanceof VideoSearchFragment) {
                    add(new PlaylistVideoItem(playlist));
                }
            }
        }
    }
}
