/*
 * Cancels rather than dismisses the dialog, so any cancel listener also runs.
 */
package me.braletia.vkmv.api;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
