package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

import me.braletia.vkmv.activity.LoginActivity;
import me.braletia.vkmv.api.AudioListRequest;
import me.braletia.vkmv.callback.AsyncCallback;
import standin.VkStandIn;

/** The dialogs that RequestTask shows for the errors a request can end in. */
@RunWith(AppRunner.class)
public class RequestErrorsTest {

	@Test
	public void accountItemsWithoutLoginOfferTheLoginScreen() {
		AppDriver app = new AppDriver();
		// With no session, the user item shows log_in_to_view, and its positive button starts
		// LoginActivity.
		app.clickMenu(ViewIds.action_user);
		assertEquals(app.activity.getString(StringIds.log_in_to_view), LoginTest.message(AppDriver.dialog()));
		AppDriver.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		Intent next = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aConnectionErrorOffersRetryWhichRunsTheSameSearchAgain() throws Exception {
		AppDriver app = new AppDriver();
		// With the server stopped, the search cannot connect. The finally block restarts the
		// server even if an assertion fails, because every sandbox shares it.
		VkStandIn.stop();
		try {
			app.search("highway");
			AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().isShowing());
			assertEquals(app.activity.getString(StringIds.check_internet), LoginTest.message(AppDriver.dialog()));
		} finally {
			VkStandIn.start();
		}
		// Retry reruns the same search against the restarted server, which gives the three highway
		// results.
		AppDriver.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(3, app.rows(ViewIds.title).size());
	}

	@Test
	public void anApiErrorShowsItsMessage() {
		AppDriver app = new AppDriver();
		LoginTest.logIn(app, "alice@example.com", "wonderland");
		AppDriver.waitFor(() -> LoginTest.loginTitle(app).startsWith("Log out"));
		// Asks for the audio of user 999, which the server rejects. The callback is left empty,
		// because only the dialog is checked.
		new AudioListRequest(999L, null, null).run(app.activity, new AsyncCallback() {
		});
		AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().isShowing());
		assertEquals("Invalid user id.", LoginTest.message(AppDriver.dialog()));
	}

	@Test
	public void theDailyUpdateCheckFailsQuietlyAndTheSearchGoesOn() {
		AppDriver app = new AppDriver();
		app.search("highway");
		assertEquals(3, app.rows(ViewIds.title).size());
		assertNull(AppDriver.dialog());
		// last_check in the "options" preferences is set even though the check failed.
		assertTrue(app.activity.getSharedPreferences("options", 0).getLong("last_check", 0) > 0);
	}

	@Test
	public void aRunningAdblockPlusIsReported() {
		AppDriver app = new AppDriver();
		ActivityManager.RunningServiceInfo adblock = new ActivityManager.RunningServiceInfo();
		adblock.process = "org.adblockplus.android";
		// setServices makes the activity's running-service query return this started service.
		adblock.started = true;
		shadowOf((ActivityManager) app.activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(adblock));
		app.search("highway");
		AppDriver.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().isShowing());
		assertEquals(app.activity.getString(StringIds.disable_adblock_filtering), LoginTest.message(AppDriver.dialog()));
	}
}
