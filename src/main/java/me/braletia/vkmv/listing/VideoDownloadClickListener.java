/*
 * Dialog button handler that closes the dialog and downloads the video in the quality held by its
 * owner.
 */
package me.braletia.vkmv.listing;

import android.content.DialogInterface;

import me.braletia.vkmv.api.Actions;
import me.braletia.vkmv.model.QualityVideo;
import me.braletia.vkmv.model.Video;

class VideoDownloadClickListener implements DialogInterface.OnClickListener {
	/**
	 * The owner's quality is read at click time, not when the listener is built, so changes made
	 * after construction count.
	 */
	final VideoItemClickHandler owner;
	private final Video item;
	
	VideoDownloadClickListener(VideoItemClickHandler owner, Video item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Same order as playback: the chosen quality is applied before the download starts, so the
		// download uses it.
		if (item instanceof QualityVideo) { // Apply the selected quality
			((QualityVideo)item).selectQuality(owner.quality);
		}
		// Items that are not a QualityVideo are downloaded as they are.
		Actions.startDownload(item);
	}
}
