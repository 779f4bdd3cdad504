/*
 * Dismisses the dialog on click and leaves the request as it is, with no retry, report or intent.
 */
package me.braletia.vkmv.api;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	final RequestTask owner;
	
	DismissClickListener(RequestTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
