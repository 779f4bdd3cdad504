package me.braletia.vkmv.listing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Observable;

import me.braletia.vkmv.ASearch;
import me.braletia.vkmv.DrawableIds;
import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.api.RequestTask;
import me.braletia.vkmv.model.AudioTrack;
import me.braletia.vkmv.sections.PlaybackController;
import me.braletia.vkmv.sections.PlaybackEvent;

/**
 * Lists the tracks of a PlaybackController. Each row shows a play or pause icon, a seek bar on the
 * current track only, the title, the duration, and a number from getBitrate that ContentLengthTask
 * fills in lazily. Clicks on a row go through the music tab's withService queue, so playback
 * starts only once the service is bound. update refreshes the list on LIST and PLAYBACK events. On
 * a PLAYBACK event with no current track and nothing playing, it also drops the service reference,
 * so the next play binds again.
 */
class TrackAdapter extends ModelAdapter {
  
  PlaybackController player;
  MusicListFragment musicFragment;

  @Override
  public Object getItem(int position) {
    return getTrack(position);
  }

  public TrackAdapter(Activity context, PlaybackController player) {
    super(context, player);
    this.player = player;
    // context must be an ASearch. This is null if the music tab has not been added under its TAG
    // when the adapter is built.
    musicFragment = (MusicListFragment) ((ASearch) context)
        .getSupportFragmentManager().findFragmentByTag(MusicListFragment.TAG);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RowViewHolder holder = null;
    // Views without a holder tag are inflated anew rather than reused.
    if (convertView == null || convertView.getTag() == null) {
      convertView = inflater.inflate(Layouts.list_row_music, parent, false);
      holder = new RowViewHolder();
      holder.playPauseButton = (Button) convertView.findViewById(ViewIds.playpause);
      holder.downloadButton = (Button) convertView.findViewById(ViewIds.download);
      holder.titleView = (TextView) convertView.findViewById(ViewIds.title);
      holder.durationView = (TextView) convertView.findViewById(ViewIds.duration);
      holder.bitrateView = (TextView) convertView.findViewById(ViewIds.bitrate);
      holder.seekBar = (SeekBar) convertView.findViewById(ViewIds.seekbar);
      convertView.setTag(holder);
    } else {
      holder = (RowViewHolder) convertView.getTag();
    }
    
    // Only the current index shows the pause icon, and only while the player is playing. Its seek
    // bar is shown and bound. Every other row gets the play icon and a hidden seek bar.
    if (player.getCurrentIndex() == position) {
      holder.playPauseButton
          .setBackgroundResource(player.isPlaying()
              ? DrawableIds.pause : DrawableIds.play);
      holder.seekBar.setVisibility(View.VISIBLE);
      player.bindSeekBar(holder.seekBar);
    } else {
      holder.playPauseButton.setBackgroundResource(DrawableIds.play);
      holder.seekBar.setVisibility(View.GONE);
    }
    
    // New listeners are attached on every bind, so a recycled row acts on its current position and
    // track.
    holder.playPauseButton.setOnClickListener(
        new PlayPauseClickListener(this, position));
    
    AudioTrack entry = getTrack(position);
    
    holder.downloadButton.setOnClickListener(
        new DownloadClickListener(this, entry));
    holder.titleView.setText(entry.getTitle());
    holder.durationView.setText(entry.getFormattedDuration());
    // Hidden by default. It is shown only for a positive value. Both -1, which means requested or
    // failed, and 0 stay hidden.
    holder.bitrateView.setVisibility(View.GONE);
    Integer bitrate = entry.getBitrate();
    // A null value means the length has never been requested. For example, after the task stores
    // 4194304, notifyDataSetChanged rebinds the row and it shows "4194304".
    if (bitrate != null) {
      if (bitrate > 0) {
        holder.bitrateView.setVisibility(View.VISIBLE);
        holder.bitrateView.setText("" + bitrate);
      }
    } else {
      // mark as pending so the length is only requested once
      entry.setBitrate(-1);
      // Runs on RequestTask.executor. The -1 mark above keeps later binds from starting another
      // request.
      new ContentLengthTask(this, entry)
        .executeOnExecutor(RequestTask.executor);
    }
    
    return convertView;
  }

  @Override
  public int getCount() {
    return player.size();
  }
  
  public AudioTrack getTrack(int position) {
    return (AudioTrack) player.getItem(position);
  }

  @Override
  public long getItemId(int position) {
    // The position is used as the id, so ids follow row order rather than track identity.
    return position;
  }

  @Override
  public void update(Observable observable, Object data) {
    // data must be a non-null PlaybackEvent, otherwise the cast or the switch throws. Values
    // without a case are ignored.
    switch ((PlaybackEvent) data) {
      case LIST:
        notifyDataSetChanged();
        break;
      case PLAYBACK:
        notifyDataSetChanged();
        // An index of -1 while not playing means playback has ended entirely. Dropping the
        // reference makes the next withService bind again.
        if (player.getCurrentIndex() == -1 && !player.isPlaying()) {
          musicFragment.clearService();
        }
        break;
    }
  }

}
