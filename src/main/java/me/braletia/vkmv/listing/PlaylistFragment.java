package me.braletia.vkmv.listing;

import android.os.Bundle;

/**
 * ListFragmentBase whose side dialog is a ChannelListFragment, placed under that class's name as
 * its fragment tag.
 */
public class PlaylistFragment extends ListFragmentBase {
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Both fields must be set before super.onCreate, so they are in place by the time
    // ShowDialogAction reads them.
    tag = ChannelListFragment.className;
    dialogClass = ChannelListFragment.class;
    super.onCreate(savedInstanceState);
  }

}
