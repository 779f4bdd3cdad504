package me.braletia.vkmv.listing;

import me.braletia.vkmv.sections.PlaybackController;

/**
 * Pending action that installs the service's current playlist controller as the list's source.
 */
class PlaylistItemAction implements PendingAction {

  final ServiceLoadAction owner;

  private final PlaybackController playlist;
  
  PlaylistItemAction(ServiceLoadAction outer, PlaybackController playlist) {
    owner = outer;
    this.playlist = playlist;
  }

  @Override
  public void perform(SearchListFragment list) {
    list.setSource(playlist);
  }

}
