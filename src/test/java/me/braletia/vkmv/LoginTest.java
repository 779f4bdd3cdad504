/*
 * Drives LoginActivity the way the main menu opens it. The started intent is checked to target
 * LoginActivity and is then used to build that activity directly, because Robolectric records the
 * start without performing it. The session is read back from ASearch's login menu title after an
 * invalidate. Wrong passwords, a captcha after repeated failures and a security-check code each
 * lead to a dialog that the test answers.
 */
package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import me.braletia.vkmv.activity.LoginActivity;
import standin.VkStandIn;

/** Log in and out through the login screen, and the request runner's dialogs on the way. */
@RunWith(AppRunner.class)
public class LoginTest {

	/** Opens the login screen from the main menu and sends the login and password. */
	static LoginActivity logIn(AppDriver app, String login, String password) {
		app.clickMenu(ViewIds.action_login);
		// Consumes the started intent, so later reads on this activity see only later starts.
		Intent intent = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// ASearch is not told when this screen finishes, so callers learn of the login by polling
		// loginTitle.
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) screen.findViewById(ViewIds.editText1)).setText(login);
		((EditText) screen.findViewById(ViewIds.editText2)).setText(password);
		// The click sends the login; a successful login finishes the screen, which is why callers
		// wait on isFinishing.
		screen.findViewById(ViewIds.button_login).performClick();
		return screen;
	}

	static String loginTitle(AppDriver app) {
		// Rebuilds the menu so the title reflects the current session, and idles so the rebuild
		// runs before menu() reads the title.
		app.activity.supportInvalidateOptionsMenu();
		AppDriver.idle();
		return app.menu().findItem(ViewIds.action_login).getTitle().toString();
	}

	static String message(AlertDialog dialog) {
		// A dialog without a message makes toString throw here, so this helper is only for message
		// dialogs.
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void logInThenOutThroughTheMenu() {
		AppDriver app = new AppDriver();
		LoginActivity screen = logIn(app, "alice@example.com", "wonderland");
		AppDriver.waitFor(screen::isFinishing);
		assertEquals("Log out (alice@example.com)", loginTitle(app));
		// the session survives a restart
		assertEquals("Log out (alice@example.com)", loginTitle(new AppDriver()));

		// With a session, the same menu item logs out instead of opening the login screen.
		app.clickMenu(ViewIds.action_login);
		assertEquals("Log in", loginTitle(app));
		// Logging out leaves access_token empty in the "search_options" preferences.
		assertEquals("", app.activity.getSharedPreferences("search_options", 0).getString("access_token", ""));
	}

	@Test
	public void aWrongPasswordEndsInTheLoginFailedDialog() {
		AppDriver app = new AppDriver();
		LoginActivity screen = logIn(app, "alice@example.com", "guess");
		// Waits for the login_failed text specifically, not for just any dialog.
		AppDriver.waitFor(() -> AppDriver.dialog() != null && message(AppDriver.dialog()).equals(screen.getString(StringIds.login_failed)));
		assertEquals("Log in", loginTitle(app));
	}

	@Test
	public void aCaptchaAfterWrongPasswordsLetsTheTypedAnswerThrough() {
		AppDriver app = new AppDriver();
		// Two failed attempts, each with its dialog dismissed, come before the correct password,
		// which is then met with a captcha.
		for (int i = 0; i < 2; i++) {
			logIn(app, "bob@example.com", "wrong");
			AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().isShowing());
			AppDriver.dialog().dismiss();
		}
		LoginActivity screen = logIn(app, "bob@example.com", "builder42");
		// The captcha dialog is told apart by its image view.
		AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(ViewIds.image) != null);
		AlertDialog captcha = AppDriver.dialog();
		((EditText) captcha.findViewById(ViewIds.edit_text)).setText(VkStandIn.captchaText());
		captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.waitFor(screen::isFinishing);
		assertEquals("Log out (bob@example.com)", loginTitle(app));
	}

	@Test
	public void theSecurityCheckCodeLetsTheLoginGoOn() {
		AppDriver app = new AppDriver();
		LoginActivity screen = logIn(app, "carol@example.com", "carols");
		// The security-check dialog is told apart by its edit field; the code typed into it is
		// "1234".
		AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(ViewIds.edit_text) != null);
		AlertDialog check = AppDriver.dialog();
		((EditText) check.findViewById(ViewIds.edit_text)).setText("1234");
		check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.waitFor(screen::isFinishing);
		assertTrue(loginTitle(app).startsWith("Log out"));
	}
}
