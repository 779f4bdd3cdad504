/*
 * Runs requests directly, with VkStandIn started before each test. It checks how they fail with no
 * token or a bad one, how an empty search ends, and how the throttled dialog appears.
 */
package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import me.braletia.vkmv.api.AudioPageRequest;
import me.braletia.vkmv.api.AudioSearchRequest;
import me.braletia.vkmv.exception.AuthenticationException;
import me.braletia.vkmv.exception.UserAuthenticationRequired;
import me.braletia.vkmv.model.MediaList;
import standin.VkStandIn;

/** The rules the requests rest on: error-first replies, sessions, empty results and throttling. */
@RunWith(AppRunner.class)
public class ApiRulesTest {

	@Before
	public void startStandIn() throws Exception {
		VkStandIn.start();
	}

	/**
	 * Writes the same preference key that Account.isValid reads; mode 0 is MODE_PRIVATE.
	 */
	private static void storeToken(String token) {
		RuntimeEnvironment.getApplication().getSharedPreferences("search_options", 0).edit()
				.putString("access_token", token).commit();
	}

	@Test(expected = UserAuthenticationRequired.class)
	public void aUserListNeedsASession() throws Exception {
		new AudioPageRequest().execute();
	}

	@Test(expected = AuthenticationException.class)
	public void anErrorFirstReplyWithCode5FailsTheAuthentication() throws Exception {
		// Any non-empty token makes the session valid locally, so the request is sent and the
		// error reply decides the outcome.
		storeToken("not-a-token");
		new AudioPageRequest().execute();
	}

	@Test
	public void anEmptyAnonymousSearchProbesThenStaysEmpty() throws Exception {
		AudioSearchRequest request = new AudioSearchRequest("no such song");
		request.execute();
		MediaList result = (MediaList) request.getResult();
		assertEquals(0, result.size());
		assertFalse(result.hasRoom());
	}

	@Test
	public void searchesPastTheStandInsLimitEndInTheThrottledDialog() throws Exception {
		AppDriver app = new AppDriver();
		// other anonymous searches use up the stand-in's limit first
		for (int i = 0; i < 8; i++) {
			// Consuming each body releases its connection before the next call.
			HttpHelper.get("https://api.vk.com/method/audio.search?q=highway").getEntity().consumeContent();
		}
		app.search("highway");
		String throttled = app.activity.getString(R.string.too_many_requests);
		AppDriver.waitFor(() -> AppDriver.dialog() != null
				&& throttled.equals(shadowOf(AppDriver.dialog()).getMessage().toString()));
		// let the stand-in's window pass for the tests after this one
		Thread.sleep(2100);
	}
}
