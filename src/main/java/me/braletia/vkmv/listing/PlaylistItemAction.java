package me.braletia.vkmv.listing;

import me.braletia.vkmv.sections.PlaybackController;

/**
 * Hands the service's playlist to the list fragment.
 */
class PlaylistItemAction implements PendingAction {

  final ServiceLoadAction owner;

  private final PlaybackController playlist;
  
  PlaylistItemAction(ServiceLoadAction outer, PlaybackController action) {
    owner = outer;
    playlist = action;
  }

  @Override
  public void perform(SearchListFragment action) {
    action.setSource(playlist);
  }

}
