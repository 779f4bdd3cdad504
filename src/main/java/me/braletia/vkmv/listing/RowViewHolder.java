package me.braletia.vkmv.listing;

import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Caches a music row's child views in the row's tag, so recycled rows skip the findViewById
 * lookups.
 */
class RowViewHolder {
  Button playPauseButton;
  Button downloadButton;
  TextView titleView;
  TextView durationView;
  TextView bitrateView;
  SeekBar seekBar;
}
