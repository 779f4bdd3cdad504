/*
 * Dismisses the dialog on click; the request is neither retried nor reported, and nothing else is
 * opened.
 */
package me.braletia.vkmv.api;

import android.content.DialogInterface;

class CloseClickListener implements android.content.DialogInterface.OnClickListener {
	final RequestTask owner;
	
	CloseClickListener(RequestTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
