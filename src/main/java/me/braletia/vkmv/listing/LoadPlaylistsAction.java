package me.braletia.vkmv.listing;

/**
 * Runs after the music tab's view exists. It then asks for the bound service so the service's
 * current playlist can be shown.
 */
class LoadPlaylistsAction implements ViewReadyAction {

  final MusicListFragment owner;
  
  LoadPlaylistsAction(MusicListFragment outer) {
    owner = outer;
  }

  @Override
  public void run() {
    owner.withService(new ServiceLoadAction(this));
  }

}
