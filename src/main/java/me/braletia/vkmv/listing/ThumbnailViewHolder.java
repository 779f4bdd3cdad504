/*
 * Row views kept in a convertView's tag, so ThumbnailListAdapter.getView skips repeated lookups.
 */
package me.braletia.vkmv.listing;

import android.widget.ImageView;
import android.widget.TextView;

class ThumbnailViewHolder {
	TextView title, duration, quality;
	ImageView preview;
}
