/*
 * Runs the main screen: a spinner in the action bar switches between two tab fragments, and each
 * incoming intent, at creation or through onNewIntent, is sent to a playlist restore, a search on
 * a chosen tab, or start-up checks. The chosen tab index is kept in this activity's private
 * preferences, written by NavigationListener through the shared prefsEditor and read back in
 * onCreate. For that reason prefsEditor, fragmentManager, actionBar and navigationListener must
 * all be set before the saved tab is selected and the intent is handled. The options menu switches
 * between login and logout and opens settings.
 */
package me.braletia.vkmv;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.FragmentManager;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Arrays;
import java.util.List;

import me.braletia.vkmv.activity.LoginActivity;
import me.braletia.vkmv.activity.Preferences;
import me.braletia.vkmv.auth.session.Account;
import me.braletia.vkmv.auth.session.AccountManager;
import me.braletia.vkmv.listing.MediaTabFragment;
import me.braletia.vkmv.listing.MusicListFragment;
import me.braletia.vkmv.listing.SearchPage;
import me.braletia.vkmv.provider.MySuggestionProvider;

public class ASearch extends SherlockFragmentActivity {
	public final static String firstTab = MusicListFragment.TAG;
	public final static String secondTab = SearchPage.className;
	/**
	 * The array order fixes the spinner positions: index 0 is firstTab and index 1 is secondTab.
	 * NavigationListener finds the other tab with ~position & 1, which only works while there are
	 * exactly two entries.
	 */
	final static String[] tabTags = new String[]{
			firstTab,
			secondTab
	};
	/**
	 * Both indexes come from tabTags, so they follow its order; with the array as it is,
	 * firstTabIndex is 0 and secondTabIndex is 1.
	 */
	private final static int firstTabIndex = Arrays.asList(tabTags).indexOf(firstTab);
	private final static int secondTabIndex = Arrays.asList(tabTags).indexOf(secondTab);
	/**
	 * Package-visible so that NavigationListener.selectTab can write the selected_tab key through
	 * this same editor.
	 */
	SharedPreferences.Editor prefsEditor;
	FragmentManager fragmentManager;
	private SharedPreferences prefs;
	private ActionBar actionBar;
	private NavigationListener navigationListener;
	private Menu optionsMenu;
	/**
	 * Raw lists kept for other code through the setters and getters below; nothing in this class
	 * fills or reads them.
	 */
	private List friendsList;
	private List groupsList;
	/**
	 * Built when the field is initialised, with the activity as context; queries saved here are
	 * stored under MySuggestionProvider's authority.
	 */
	private SearchRecentSuggestions recentSuggestions = new SearchRecentSuggestions(this, MySuggestionProvider.authority, MySuggestionProvider.DATABASE_MODE_QUERIES);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.a_search);

		// getPreferences gives a file private to this activity, separate from the "apprater" file
		// that maybeShowRatePrompt uses.
		prefs = getPreferences(MODE_PRIVATE);
		prefsEditor = prefs.edit();

		fragmentManager = getSupportFragmentManager();

		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);

		// The listener has to exist before setListNavigationCallbacks and before handleIntent,
		// which may call setCallback on it.
		navigationListener = new NavigationListener(this);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter navListAdapter = ArrayAdapter.createFromResource(getSupportActionBar().getThemedContext(), ArrayIds.navigation_array, Layouts.sherlock_spinner_item);
		navListAdapter.setDropDownViewResource(Layouts.sherlock_spinner_dropdown_item);
		actionBar.setListNavigationCallbacks(navListAdapter, navigationListener);

		// Reopens the tab that selectTab last saved, or firstTabIndex on the first run.
		actionBar.setSelectedNavigationItem(prefs.getInt("selected_tab", firstTabIndex));
		handleIntent(getIntent());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		getSupportMenuInflater().inflate(Ids.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time before the menu is shown, so the title always matches the current
		// session; for a user named "user1" it becomes the log_out text followed by " (user1)".
		MenuItem loginMenuItem = menu.findItem(ViewIds.action_login);
		Account session = AccountManager.currentSession();
		if (session != null && session.isLoggedIn()) {
			StringBuilder stringBuilder = new StringBuilder(getString(StringIds.log_out));
			stringBuilder.append(" (")
					.append(session.getUserName())
					.append(")");
			loginMenuItem.setTitle(stringBuilder.toString());
		} else {
			loginMenuItem.setTitle(getString(StringIds.log_in));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.action_login) {
			if (AccountManager.currentSession().isLoggedIn()) {
				me.braletia.vkmv.api.Actions.logout();
				// The title is reset here at once because the menu is already on screen;
				// onPrepareOptionsMenu will give the same title next time.
				item.setTitle(getString(StringIds.log_in));
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
		} else if (item.getItemId() == ViewIds.action_settings) {
			Intent intent = new Intent(this, Preferences.class);
			startActivity(intent);
		} else {
			// Items not handled here go to the superclass; the handled ones fall through to return
			// true, which consumes the event.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// When the app is relaunched from recent tasks, Android delivers the original intent again
		// with this flag set; returning early stops an old search or restore from being replayed.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
			return;
		}
		String action = intent.getAction();
		if (action.equals("me.braletia.vkmv.action.RESTORE_PLAYLIST")) {
			// The callback is set before the switch to the first tab. It fires at once if the
			// music list fragment already exists, or when selectTab next shows that fragment.
			navigationListener.setCallback(new RestorePlaylistCallback(this));
			actionBar.setSelectedNavigationItem(firstTabIndex);
		} else if (action.equals(Intent.ACTION_SEARCH)) {
			handleSearchIntent(intent);
		} else if (action.equals(Intent.ACTION_MAIN)) {
			// The rate prompt runs only when the kind string equals the international string, both
			// read in App.onCreate.
			if (App.kindName.equals(App.internationalName)) {
				maybeShowRatePrompt();
			}
			checkOldVersions();
		}
	}

	private void handleSearchIntent(Intent intent) {
		MediaTabFragment currentFragment = null;
		String query = intent.getStringExtra(SearchManager.QUERY);
		// An empty query is still searched, but it is not added to the recent-query history.
		if (!query.equals(""))
			recentSuggestions.saveRecentQuery(query, null);
		// The extra picks the tab, defaulting to the first one, and the fragment is then looked up
		// by the same tag that tabTags uses for that position.
		int selectedTab = intent.getIntExtra("selected_tab", firstTabIndex);
		actionBar.setSelectedNavigationItem(selectedTab);
		if (selectedTab == firstTabIndex) {
			currentFragment = (MediaTabFragment) fragmentManager.findFragmentByTag(MusicListFragment.TAG);
		} else if (selectedTab == secondTabIndex) {
			currentFragment = (MediaTabFragment) fragmentManager.findFragmentByTag(SearchPage.className);
		}
		currentFragment.search(query);
	}

	private void checkOldVersions() {
		// Each installed package that matches this list gets its own dialog, whose listener holds
		// that package's PackageInfo.
		List<String> badPackages = Arrays.asList("me.braletia.vkvideo", "me.braletia.mv", "me.braletia.mv1");
		for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
			if (badPackages.contains(info.packageName)) {
				AlertDialog.Builder uninstallBuilder = new AlertDialog.Builder(this);
				uninstallBuilder.setMessage(StringIds.uninstall_old_version);
				uninstallBuilder.setPositiveButton(StringIds.uninstall, new UninstallClickListener(this, info));
				AlertDialog dialog = uninstallBuilder.create();
				dialog.show();
			}
		}
	}

	private void maybeShowRatePrompt() {
		// A separate preferences file keeps the rate counters apart from the tab state in the
		// activity's own file.
		SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
		if (prefs.getBoolean("dont_show", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// Every ACTION_MAIN launch that reaches this point adds one to launch_count, until
		// dont_show is set.
		int launchCount = prefs.getInt("launch_count", 0);
		launchCount++;
		editor.putInt("launch_count", launchCount);

		Long firstLaunch = prefs.getLong("first_launch", 0);
		// A stored 0 means no first launch has been recorded yet, so the current time is saved as
		// the first launch.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("first_launch", firstLaunch);
		}

		// ask after at least 7 launches and 3 days since the first launch
		if (launchCount >= 7) {
			// 3*24*60*60*1000 = 259,200,000 ms, which is three days and still fits in an int. For
			// example, a 7th launch on day 4 shows the dialog, while a 7th launch on day 2 does
			// not.
			if (System.currentTimeMillis() >= firstLaunch + 3 * 24 * 60 * 60 * 1000) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(StringIds.please_rate);
				// All four listeners share this editor, so each adds its own keys on top of the
				// launch counters already put here.
				builder.setPositiveButton(StringIds.now, new RateClickListener(this, editor));
				builder.setNeutralButton(StringIds.later, new LaterClickListener(this, editor));
				builder.setNegativeButton(StringIds.never, new NeverClickListener(this, editor));
				builder.setOnCancelListener(new RateCancelListener(this, editor));
				builder.create().show();
			}
		}
		// Saves the updated counters whether or not the dialog was shown; any button pressed later
		// saves again through the same editor.
		PrefsUtil.save(editor);
	}

	public void setFriendsList(List list) {
		this.friendsList = list;
	}

	public void setGroupsList(List list) {
		this.groupsList = list;
	}

	public List getFriendsList() {
		return friendsList;
	}

	public List getGroupsList() {
		return groupsList;
	}
}
