/*
 * Starts a download of the track this row was bound with when its download button is pressed.
 */
package me.braletia.vkmv.listing;

import android.view.View;

import me.braletia.vkmv.api.Actions;
import me.braletia.vkmv.model.AudioTrack;

class DownloadClickListener implements View.OnClickListener {

  final TrackAdapter adapter;

  private final AudioTrack track;

  DownloadClickListener(
      TrackAdapter outer,
      AudioTrack item
      ) {
    adapter = outer;
    track = item;
  }

  @Override
  public void onClick(View v) {
    // The track is captured at bind time, so a recycled row downloads whatever track it was last
    // bound to.
    Actions.startDownload(track);
  }

}
