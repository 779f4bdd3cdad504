/*
 * Fetches a track's Content-Length on a background thread and stores it with setBitrate, then
 * refreshes the owning adapter so the rows redraw with the new value.
 */
package me.braletia.vkmv.listing;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import me.braletia.vkmv.DebugLog;
import me.braletia.vkmv.model.AudioTrack;
import me.braletia.vkmv.task.BaseTask;

class ContentLengthTask extends BaseTask<Void, Integer> {

  final TrackAdapter adapter;

  private final AudioTrack track;
  
  ContentLengthTask(TrackAdapter outer, AudioTrack item) {
    adapter = outer;
    track = item;
  }

  @Override
  protected Integer doInBackground(Void... params) {
    // Minimum priority because one of these tasks can start for every row being bound, and they
    // should yield the CPU to other threads.
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    int contentLength = -1;
    HttpURLConnection conn = null;
    try {
      URL url = new URL(track.getLocation());
      conn = (HttpURLConnection) url.openConnection();
      conn.setConnectTimeout(30000);
      
      // This opens the connection implicitly. It returns -1 when the header is missing or its
      // value does not fit in an int. A malformed location or a failed open lands in the catch and
      // also leaves -1.
      contentLength = conn.getContentLength();
      
    } catch (IOException e) {
      DebugLog.log(e);
    } finally {
      // Disconnect in finally so the connection is released on both the success path and the
      // failure path.
      if (conn != null) {
        conn.disconnect();
      }
    }

    return contentLength;
  }

  @Override
  protected void deliverResult(Integer result) {
    // A result of -1 is stored as is. TrackAdapter treats -1 as already requested, so a failed
    // lookup is not retried.
    track.setBitrate(result);
    adapter.notifyDataSetChanged();
  }

}
