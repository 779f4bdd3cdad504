/*
 * Play button of the video details dialog: it closes the dialog, applies the chosen quality and
 * opens the video's location. An app that handles video views is used when one exists; otherwise
 * the built-in player is started.
 */
package me.braletia.vkmv.listing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import me.braletia.vkmv.App;
import me.braletia.vkmv.activity.VideoPlayer;
import me.braletia.vkmv.model.QualityVideo;
import me.braletia.vkmv.model.Video;

class PlayClickListener implements DialogInterface.OnClickListener {
	final VideoItemClickHandler owner;
	private final Video item;
	
	PlayClickListener(VideoItemClickHandler owner, Video item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// The quality must be applied before getLocation so that the location matches the quality
		// picked in the spinner.
		if (item instanceof QualityVideo) { // Apply the selected quality
			((QualityVideo)item).selectQuality(owner.quality);
		}
		String location = item.getLocation();
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(location), "video/*");
		if (App.canHandleIntent(intent)) {
			owner.owner.activity.startActivity(intent);
		} else {
			intent = new Intent(owner.owner.activity, VideoPlayer.class);
			intent.putExtra("videoURI", location);
			owner.owner.activity.startActivity(intent);
		}
	}
}
