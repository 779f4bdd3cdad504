/*
 * The tests preset or read the "apprater" preferences launch_count, first_launch and dont_show.
 * Each new AppDriver is one launcher start in the same sandbox, so counts add up across drivers
 * within a test. A count of 6 with a first launch four days back makes the next start the seventh
 * after more than three days, which brings up the rating prompt. The last test registers a package
 * under the old name in the shadow package manager and checks the delete intent that the prompt's
 * positive button starts.
 */
package me.braletia.vkmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The rate prompt that MAIN launches count up to, and the uninstall prompt for old packages. */
@RunWith(AppRunner.class)
public class LaunchPromptsTest {

	private static SharedPreferences rater() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
	}

	@Test
	public void launchesAreCountedAndTheFirstOneDated() {
		// Two starts in one sandbox give a count of 2 and set the first launch time, and neither
		// prompt is shown yet.
		new AppDriver();
		new AppDriver();
		assertEquals(2, rater().getInt("launch_count", 0));
		assertTrue(rater().getLong("first_launch", 0) > 0);
		assertNull(AppDriver.dialog());
	}

	@Test
	public void theSeventhLaunchAfterThreeDaysAsksForARatingAndNeverStopsIt() {
		long fourDaysAgo = System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000;
		// commit() writes synchronously, so the values are in place before the activity reads
		// them.
		rater().edit().putInt("launch_count", 6).putLong("first_launch", fourDaysAgo).commit();
		AppDriver app = new AppDriver();
		assertEquals(app.activity.getString(StringIds.please_rate), LoginTest.message(AppDriver.dialog()));
		// The seventh start set the count to 7. After the negative button sets dont_show, the next
		// start leaves the count at 7.
		AppDriver.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppDriver.idle();
		assertTrue(rater().getBoolean("dont_show", false));
		new AppDriver();
		assertEquals(7, rater().getInt("launch_count", 0));
	}

	@Test
	public void laterStartsTheCountAgain() {
		long fourDaysAgo = System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000;
		rater().edit().putInt("launch_count", 6).putLong("first_launch", fourDaysAgo).commit();
		new AppDriver();
		// The neutral button resets the count to 0 and gives first_launch a new time, later than
		// four days ago.
		AppDriver.dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		AppDriver.idle();
		assertEquals(0, rater().getInt("launch_count", -1));
		assertTrue(rater().getLong("first_launch", 0) > fourDaysAgo);
	}

	@Test
	public void anInstalledOldVersionIsOfferedForUninstall() {
		PackageInfo old = new PackageInfo();
		old.packageName = "me.braletia.mv";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
		AppDriver app = new AppDriver();
		assertEquals(app.activity.getString(StringIds.uninstall_old_version), LoginTest.message(AppDriver.dialog()));
		AppDriver.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		Intent uninstall = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		// The data is a package: URI carrying the old package name.
		assertEquals("package:me.braletia.mv", uninstall.getDataString());
	}
}
