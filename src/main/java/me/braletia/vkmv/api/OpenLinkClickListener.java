/*
 * On click it dismisses the dialog and starts a view intent for the URL held by the owner's error,
 * which must be an UpdateAvailableException.
 */
package me.braletia.vkmv.api;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenLinkClickListener implements android.content.DialogInterface.OnClickListener {
	final RequestTask owner;
	
	OpenLinkClickListener(RequestTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri uri = Uri.parse(((UpdateAvailableException) owner.error).getUrl());
		Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
		owner.activity.startActivity(updateIntent);
	}
}
