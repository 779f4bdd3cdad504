/*
 * Shows the password as plain text while the checkbox is checked and masks it otherwise.
 */
package me.braletia.vkmv.activity;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;

	PasswordVisibilityListener(LoginActivity a) {
		activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean toggle) {
		// Set the CheckBox for show/hide password functionality
		if (toggle) activity.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		else activity.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Changing the input type can move the cursor, so it is put back after the last character.
		activity.passwordField.setSelection(activity.passwordField.getText().length());
	}
}
