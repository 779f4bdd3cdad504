/*
 * Holds one Robolectric-built ASearch per instance and gives tests user-level steps over it. Every
 * step ends by idling the main looper, so posted work and UI updates land before the test reads
 * the screen. Work that idling alone does not finish is awaited with waitFor, which idles and
 * polls a condition for up to 20 s. A search goes through the action bar's search view and then
 * through deliverStartedIntent, because Robolectric only records an activity start and does not
 * perform it. The static dialog helpers read the latest dialog Robolectric recorded, so they see
 * whichever dialog was shown last, in any activity.
 */
package me.braletia.vkmv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.braletia.vkmv.activity.Preferences;
import me.braletia.vkmv.model.AudioTrack;
import me.braletia.vkmv.model.MediaItem;
import me.braletia.vkmv.service.MusicService;
import standin.VkStandIn;

/**
 * Does the host's part in the tests: starts the vk.com stand-in, launches ASearch as the launcher
 * would, hands the activity the intents it starts for itself, and lets the main looper and the
 * background tasks run.
 */
class AppDriver {
	/**
	 * The controller drives the activity's lifecycle and delivers new intents; activity is the
	 * instance it built, taken once after setup.
	 */
	final ActivityController<ASearch> controller;
	final ASearch activity;

	AppDriver() {
		this(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	AppDriver(Intent intent) {
		try {
			VkStandIn.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// setup() takes the activity through create, start and resume and makes it visible.
		controller = Robolectric.buildActivity(ASearch.class, intent).setup();
		activity = controller.get();
		// Runs the work posted during setup, such as a prompt shown at launch, before the test
		// looks for it.
		idle();
	}

	static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the condition holds, while background tasks finish. */
	static void waitFor(BooleanSupplier condition) {
		// The deadline is 20000 ms of wall-clock time. The loop idles and checks the condition
		// before it checks the deadline, so a condition that already holds returns after one idle.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				// Sleeps 20 ms between polls so that other threads get time; an interrupt fails
				// the test rather than ending the wait quietly.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The options menu on screen, as ActionBarSherlock hands it to the activity. */
	com.actionbarsherlock.view.Menu menu() {
		// Idles first, so a menu rebuilt by a pending invalidate is the one read.
		idle();
		try {
			// Reads the private optionsMenu field by reflection. If that field is renamed in
			// ASearch, every menu-based test fails with an AssertionError that wraps
			// NoSuchFieldException.
			java.lang.reflect.Field field = ASearch.class.getDeclaredField("optionsMenu");
			field.setAccessible(true);
			return (com.actionbarsherlock.view.Menu) field.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Types the query into the search action view, presses the search button and delivers the search intent. */
	void search(String query) {
		com.actionbarsherlock.view.MenuItem item = menu().findItem(ViewIds.action_search);
		// The search field exists only once the item's action view is expanded, so the item is
		// expanded and the looper idled before the lookup.
		item.expandActionView();
		idle();
		View view = item.getActionView();
		((AutoCompleteTextView) view.findViewById(ViewIds.autocomplete_view)).setText(query);
		// The click makes the activity start itself with the search intent, which
		// deliverStartedIntent hands back.
		view.findViewById(ViewIds.search_button).performClick();
		deliverStartedIntent();
	}

	/** The activity starts itself (singleTop): Android would hand it the intent through onNewIntent. */
	void deliverStartedIntent() {
		// Takes the next recorded start and consumes it, so each call delivers exactly one start.
		Intent next = shadowOf(activity).getNextStartedActivity();
		controller.newIntent(next);
		idle();
	}

	/**
	 * Switches the action bar's navigation tab; position 1 is the one the video tests use.
	 */
	void selectTab(int position) {
		activity.getSupportActionBar().setSelectedNavigationItem(position);
		idle();
	}

	/** Picks an options menu item as the user would. */
	void clickMenu(int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	/**
	 * Returns the latest AlertDialog recorded in this sandbox, or null if none has been shown. It
	 * may already be dismissed, which is why callers also check isShowing.
	 */
	static AlertDialog dialog() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks the item of the latest list dialog. */
	static void chooseInDialog(int position) {
		// clickOnItem acts on the dialog's item list, so the latest dialog must be a list dialog;
		// positions count from 0.
		shadowOf(dialog()).clickOnItem(position);
		idle();
	}

	/** Opens Settings, on a device whose public folders lie in its external storage. */
	static Preferences settings() {
		// Points the public directories at the external storage root, so the Music and Movies
		// folders resolve to storage/Music and storage/Movies, which SettingsTest expects.
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		// Builds a separate Preferences activity, not one started from ASearch; it shares the
		// sandbox's preferences with any AppDriver built in the same test.
		Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
		idle();
		return settings;
	}

	/** Taps the preference with the key in the settings list. */
	static void clickPreference(Preferences settings, String key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		// The root adapter lists the screen's preferences in display order, so index i is the
		// position onItemClick takes.
		ListAdapter rows = screen.getRootAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (key.equals(((Preference) rows.getItem(i)).getKey())) {
				// The preference is picked by position; the view and id arguments are left as null
				// and 0.
				screen.onItemClick(settings.getListView(), null, i, 0);
				idle();
				return;
			}
		}
		// A missing key fails the test instead of clicking nothing.
		throw new AssertionError("no preference " + key);
	}

	/** Logs in through the login screen and waits for the session. */
	AppDriver loggedIn(String login, String password) {
		LoginTest.logIn(this, login, password);
		// Login completes asynchronously, so this polls the menu title; each poll goes through
		// loginTitle, which invalidates and rebuilds the menu.
		waitFor(() -> LoginTest.loginTitle(this).startsWith("Log out"));
		return this;
	}

	/** The side list of the latest dialog, once it has loaded the given number of entries. */
	static ListView sideList(int entries) {
		waitFor(() -> {
			if (ShadowDialog.getLatestDialog() == null) return false;
			ListView side = (ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.side_listview);
			// With no footer left, loading has ended, and the count is the entries plus any header
			// views.
			return side.getFooterViewsCount() == 0 && side.getCount() == entries;
		});
		// Looks the list up again, because the lambda cannot hand back the view it found.
		return (ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.side_listview);
	}

	/** The side list's entries as shown. */
	static List<String> entries(ListView side) {
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < side.getAdapter().getCount(); i++) {
			// Each label is the item's toString, so labels follow whatever the adapter's items
			// return from it.
			entries.add(String.valueOf(side.getAdapter().getItem(i)));
		}
		return entries;
	}

	/** Picks the entry of the side list with the label. */
	static void choose(ListView side, String label) {
		// The label must be present, because its index in entries is the click position.
		side.performItemClick(null, entries(side).indexOf(label), 0);
		idle();
	}

	/** The shown row of the list at the position. */
	View row(int position) {
		// Only laid-out children count, so this waits for the row to be drawn. getChildAt indexes
		// visible children, which match list positions only while the list is scrolled to the top.
		waitFor(() -> list().getChildCount() > position);
		return list().getChildAt(position);
	}

	/**
	 * Starts the music service and lets the app bind to it, with media info for the shown tracks:
	 * Robolectric starts and binds no service, and plays no stream, by itself.
	 */
	MusicService musicService() {
		// create() runs onCreate. The binder from onBind(null) is what the app receives when it
		// binds to MusicService.
		MusicService service = Robolectric.buildService(MusicService.class).create().get();
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(activity, MusicService.class), service.onBind(null));
		// Call this only after the results have loaded, since it reads the tracks from items().
		// Each track's location gets a duration with no preparation delay, for example "0:35" → 35
		// × 1000 = 35000 ms.
		for (int i = 0; i < items().getCount(); i++) {
			AudioTrack track = (AudioTrack) items().getItem(i);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getLocation()),
					new ShadowMediaPlayer.MediaInfo(MediaItem.parseDuration(track.getFormattedDuration()) * 1000, 0));
		}
		return service;
	}

	/** Runs the service that the app started last, as Android would. */
	static <T extends android.app.Service> T runStartedService(Class<T> type) {
		// Takes and consumes the next started service intent and builds the service with it.
		// onStartCommand is called directly, with flags 0 and start id 1, because create() does
		// not deliver the start.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		T service = Robolectric.buildService(type, intent).create().get();
		service.onStartCommand(intent, 0, 1);
		return service;
	}

	/** Taps the video row and waits for its dialog. */
	void openVideo(int position) {
		// row(position) first waits for the row to be drawn; the click goes to the list's item
		// click listener.
		list().performItemClick(row(position), position, 0);
		// An earlier dialog can still be the latest one, so the spinner view is what marks the
		// video's dialog.
		waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(ViewIds.spinner) != null);
	}

	ListView list() {
		// Null until the activity's content holds a list; rows() checks for that.
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/** The rows' texts of the shown list, footer left out, once the list holds at least one row. */
	List<String> rows(int textId) {
		// Waits for at least one loaded row, so an empty result times out after 20 s rather than
		// returning an empty list.
		waitFor(() -> list() != null && list().getAdapter() != null && items().getCount() > 0);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < items().getCount(); i++) {
			// Builds each row fresh from the adapter rather than reading on-screen children, so
			// rows beyond the visible ones are read too.
			View row = items().getView(i, null, list());
			rows.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return rows;
	}

	Adapter items() {
		Adapter adapter = list().getAdapter();
		// When a footer is present, the list wraps its adapter in HeaderViewListAdapter.
		// Unwrapping it gives only the data rows, so counts and positions leave the footer out.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
