package me.braletia.vkmv.listing;

import android.view.View;

/**
 * Row play/pause handler that defers the play request until the music tab has its service bound.
 */
class PlayPauseClickListener implements View.OnClickListener {

  final TrackAdapter adapter;

  private final int position;

  PlayPauseClickListener(
      TrackAdapter outer,
      int index
      ) {
    adapter = outer;
    position = index;
  }

  @Override
  public void onClick(View v) {
    // The position is the one captured when the row was bound. The action runs immediately if the
    // service is already set, otherwise after the bind connects.
    adapter.musicFragment.withService(new PlayIndexAction(this, position));
  }

}
