/*
 * Dismisses the dialog and runs the owner's request again with the same activity and callback.
 */
package me.braletia.vkmv.api;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final RequestTask owner;
	
	RetryClickListener(RequestTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.task.run(owner.activity, owner.callback);
	}
}
