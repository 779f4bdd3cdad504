package me.braletia.vkmv.listing;

import me.braletia.vkmv.service.MusicService;

/**
 * Service-ready step of a play/pause click: it attaches the service to the player and selects the
 * clicked track.
 */
class PlayIndexAction implements ServiceListener {

  final PlayPauseClickListener click;

  private final int position;

  PlayIndexAction(PlayPauseClickListener outer, int index) {
    click = outer;
    position = index;
  }

  @Override
  public void onServiceReady(MusicService service) {
    // When the player reports paused, this step does nothing.
    if (!click.adapter.player.isPaused()) {
      // The service is added as an observer before the index changes, so it receives the change
      // caused by setCurrentIndex.
      click.adapter.player.addObserver(service);
      click.adapter.player.setCurrentIndex(position);
    }
  }

}
