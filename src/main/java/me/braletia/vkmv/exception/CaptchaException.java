/*
 * Holds the captcha sid and its downloaded image; CaptchaSubmitClickListener sends the sid back as
 * captcha_sid together with the typed answer.
 */
package me.braletia.vkmv.exception;

import android.graphics.Bitmap;

public class CaptchaException extends Exception {
	private static final long serialVersionUID = 1L;
	private String sid;
	private Bitmap image;
	
	public CaptchaException(String sid, Bitmap image) {
		this.sid = sid;
		this.image = image;
	}
	
	public String getSid() {
		return sid;
	}
	
	public Bitmap getImage() {
		return image;
	}
}
