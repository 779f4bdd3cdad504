/*
 * Dialog button listener that only cancels its dialog; it backs the OK button of the video failure
 * message.
 */
package me.braletia.vkmv.listing;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final VideoItemClickHandler owner;
	
	CancelClickListener(VideoItemClickHandler owner) {
		this.owner = owner;
	}
	
	@Override public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
