/*
 * Login screen with name and password fields. Pressing Enter in the password field and tapping the
 * login button both end in login(), which stores the typed credentials through AccountManager and
 * runs a VkLoginTask with a LoginCallback that shows a progress dialog and closes this screen on
 * success. A checkbox toggles password visibility, and the action bar offers a way home and a
 * sign-up page.
 */
package me.braletia.vkmv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import me.braletia.vkmv.ASearch;
import me.braletia.vkmv.Ids;
import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.api.VkLoginTask;
import me.braletia.vkmv.auth.session.AccountManager;
import me.braletia.vkmv.auth.session.LoginParams;

public class LoginActivity extends SherlockActivity {

	/**
	 * Left package-private so the helper listeners in this package can reach the fields.
	 */
	EditText loginField;
	EditText passwordField;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.a_login);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		loginField = (EditText) findViewById(ViewIds.editText1);
		passwordField = (EditText) findViewById(ViewIds.editText2);
		passwordField.setOnKeyListener(new EnterKeyListener(this));
		
		// focus the login field once the view is ready
		loginField.post(new FocusRunnable(this));

		((Button) findViewById(ViewIds.button_login))
				.setOnClickListener(new LoginClickListener(this));

		((CheckBox) findViewById(ViewIds.checkbox))
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	// filling the options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(Ids.login, menu);
		return true;
	}

	// click on the options menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home clears any activities above ASearch and starts it with ACTION_MAIN, instead of
		// simply returning to the previous screen.
		if (item.getItemId() == android.R.id.home) {
			// go home when the button top-left clicked
			Intent intent = new Intent(this, ASearch.class);
			// back to home and not just back
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_MAIN);
			startActivity(intent);
			return true;
		} else if (item.getItemId() == ViewIds.action_sign_up) {
			// open signup web page when button clicked
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Sign-up is handed to whatever app handles VIEW for this web address.
			Uri uri = Uri.parse("http://vk.com/?_fm=1");
			i.setData(uri);
			startActivity(i);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Stores the entered credentials and starts the login request.
	 */
	final void login() {
		// The account is replaced before the task starts, each time login is requested.
		AccountManager.setAccount(new LoginParams(loginField.getText().
				toString(), passwordField.getText().toString()));
		
		VkLoginTask loginTask = new VkLoginTask();
		loginTask.run(this, new LoginCallback(this));
	}

}
