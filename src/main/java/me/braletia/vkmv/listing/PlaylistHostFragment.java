/*
 * Hosts a PlaylistListFragment, setting its tag and class before super.onCreate; PlaylistHostPage
 * and ChannelHostPage both reuse this setup.
 */
package me.braletia.vkmv.listing;

import android.os.Bundle;

public class PlaylistHostFragment extends ListFragmentBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        tag = PlaylistListFragment.className;
        dialogClass = PlaylistListFragment.class;
        super.onCreate(savedInstanceState);
    }
}
