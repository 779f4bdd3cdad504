/*
 * Music search side list that loads audio albums through AudioAlbumsRequest; SearchResultAdapter
 * tests for this type to list audio sections.
 */
package me.braletia.vkmv.listing;

import me.braletia.vkmv.api.AudioAlbumsRequest;

public class MusicSearchFragment extends SideListFragmentBase {
    public static final String className = MusicSearchFragment.class.getName();

    public MusicSearchFragment() {
        loader = new AudioAlbumsRequest();
    }
}
