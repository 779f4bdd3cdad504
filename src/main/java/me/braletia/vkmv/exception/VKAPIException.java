/*
 * Carries an API error code and the server's message, and can show that message in an alert whose
 * OK button only dismisses it.
 */
package me.braletia.vkmv.exception;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class VKAPIException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private int code = 0;
	private String message;
	
	public VKAPIException(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public VKAPIException(int code) {
		this(code, null);
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Overrides the inherited message with the stored one, which is null when the exception is
	 * built with only a code.
	 */
	@Override
	public String getMessage() {
		return message;
	}
	
	public void handle(Activity context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}			
		});
		
		builder.show();
	}	
	
}
