/*
 * Being an IOException, it is also caught by IO error handlers. RequestTask tests for it before
 * IOException and sends the form back with the typed code.
 */
package me.braletia.vkmv.exception;

import java.io.IOException;

import me.braletia.vkmv.model.Request;

/**
 * The form is attached after construction, so getForm returns null until setForm is called.
 */
public class ConfirmPhoneNumberException extends IOException {
	private static final long serialVersionUID = 1L;
	private Request form;

	public void setForm(Request form) {
		this.form = form;
	}
	
	public Request getForm() {
		return form;
	}
}
