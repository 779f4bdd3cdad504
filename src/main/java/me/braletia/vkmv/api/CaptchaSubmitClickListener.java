/*
 * On click it dismisses the dialog and sets captcha_sid from the owner's CaptchaException and
 * captcha_key from the typed text as one-shot params. It then reruns the same request with the
 * owner's activity and callback. owner.error must hold a CaptchaException.
 */
package me.braletia.vkmv.api;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;

import me.braletia.vkmv.exception.CaptchaException;

class CaptchaSubmitClickListener implements android.content.DialogInterface.OnClickListener {
	final RequestTask owner;
	private final EditText input;	
	
	CaptchaSubmitClickListener(RequestTask owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		HashMap captchaSid = new HashMap();
		captchaSid.put("captcha_sid", ((CaptchaException) owner.error).getSid());
		captchaSid.put("captcha_key", input.getText().toString());
		owner.task.setParams(captchaSid);
		owner.task.run(owner.activity, owner.callback);
	}
}
