/*
 * Dismisses the dialog, then passes the typed text to the owner's retryWithCode, which decides how
 * the request is repeated.
 */
package me.braletia.vkmv.api;

import android.content.DialogInterface;
import android.widget.EditText;

class PasswordSubmitClickListener implements android.content.DialogInterface.OnClickListener {
	final RequestTask owner;
	private final EditText input;
	
	PasswordSubmitClickListener(RequestTask owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.retryWithCode(input.getText().toString());
	}
}
