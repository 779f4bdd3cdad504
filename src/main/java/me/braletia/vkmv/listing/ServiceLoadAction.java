package me.braletia.vkmv.listing;

import me.braletia.vkmv.sections.PlaybackController;
import me.braletia.vkmv.service.MusicService;

class ServiceLoadAction implements ServiceListener {

  final LoadPlaylistsAction owner;
  
  ServiceLoadAction(LoadPlaylistsAction outer) {
    owner = outer;
  }

  @Override
  public void onServiceReady(MusicService musicService) {
    // The playlist goes to the tab fragmentFor picks, queued until that tab's view exists.
    PlaybackController playlist = musicService.getModel();
    owner.owner
      .fragmentFor(playlist)
      .enqueue(new PlaylistItemAction(this, playlist));
  }

}
