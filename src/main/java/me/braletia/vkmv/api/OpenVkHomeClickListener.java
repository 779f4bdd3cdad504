/*
 * Dismisses the dialog, then starts a view intent for the site's home page from the owner's
 * activity, leaving the choice of app to the system.
 */
package me.braletia.vkmv.api;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenVkHomeClickListener implements android.content.DialogInterface.OnClickListener {
	final RequestTask owner;
	
	OpenVkHomeClickListener(RequestTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri uri = Uri.parse("http://vk.com/");
		Intent homeIntent = new Intent(Intent.ACTION_VIEW, uri);
		this.owner.activity.startActivity(homeIntent);
	}
}
