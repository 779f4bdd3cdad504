/*
 * Handles the Uninstall button of ASearch's old-version dialog: it closes the dialog and sends an
 * ACTION_DELETE intent with a package: URI for the stored package name, asking the system to start
 * removing it. There is one instance per dialog, so each button removes only the package its
 * dialog was built for.
 */
package me.braletia.vkmv;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

class UninstallClickListener implements DialogInterface.OnClickListener {
	final ASearch activity;
	private final PackageInfo packageInfo;

	UninstallClickListener(ASearch activity, PackageInfo packageInfo) {
		this.activity = activity;
		this.packageInfo = packageInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageInfo.packageName, null));
		activity.startActivity(intent);
	}
}
