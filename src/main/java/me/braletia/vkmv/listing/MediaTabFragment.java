/*
 * Hosts four child list fragments in its own child fragment manager and shows one at a time,
 * adding a search field with query suggestions and account items to the options menu. The
 * constructor picks the music or the video set of fragment classes and tags from the concrete
 * subclass. attachFragment detaches every other tab, then attaches or creates the requested one
 * and records it as currentFragment. That fragment then receives menu creation and any item this
 * class does not handle. onAttach must run before any tab is requested, because it sets the
 * fragment manager that attachFragment uses.
 */
package me.braletia.vkmv.listing;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import me.braletia.vkmv.Ids;
import me.braletia.vkmv.Layouts;
import me.braletia.vkmv.StringIds;
import me.braletia.vkmv.ViewIds;
import me.braletia.vkmv.api.RequestTask;
import me.braletia.vkmv.auth.session.AccountManager;
import me.braletia.vkmv.provider.MySuggestionProvider;
import me.braletia.vkmv.sections.ArtistItem;
import me.braletia.vkmv.sections.ArtistLoader;
import me.braletia.vkmv.sections.PlaybackController;
import me.braletia.vkmv.sections.SourceItem;
import me.braletia.vkmv.sections.TrackItem;

public abstract class MediaTabFragment extends SherlockFragment {
	/*
	 * Member variables
	 */
	/* Components */
	protected SherlockFragmentActivity activity;
	protected FragmentManager fragmentManager;
	/* Fragment caches */
	private Class sortFragmentClass;
	private String sortTag;
	private Class searchFragmentClass;
	private String searchTag;
	private Class playlistFragmentClass;
	private String playlistTag;
	private Class hostFragmentClass;
	private String hostTag;
	/**
	 * Set by attachFragment each time a tab is requested; while it is null, menu creation and item
	 * selection are not forwarded.
	 */
	private ListFragmentBase currentFragment;
	/**
	 * Holds the tags in sort, search, playlist, host order; attachFragment walks it to detach
	 * every tab except the requested one.
	 */
	private String[] tabTags;
	
	/*
	 * Constructing methods
	 */
	public MediaTabFragment() {
		// instanceof on this already sees the concrete subclass inside the constructor; for any
		// other subclass every class and tag stays null.
		if (this instanceof MusicListFragment) {
			sortFragmentClass = MusicSortFragment.class;
			sortTag = MusicSortFragment.className;
			searchFragmentClass = MusicSearchActivity.class;
			searchTag = MusicSearchActivity.className;
			playlistFragmentClass = ChannelFragment.class;
			playlistTag = ChannelFragment.className;
			hostFragmentClass = PlaylistHostPage.class;
			hostTag = PlaylistHostPage.className;
		} else if (this instanceof SearchPage) {
			sortFragmentClass = VideoSortFragment.class;
			sortTag = VideoSortFragment.className;
			searchFragmentClass = VideoSearchActivity.class;
			searchTag = VideoSearchActivity.className;
			playlistFragmentClass = VideoPlaylistFragment.class;
			playlistTag = VideoPlaylistFragment.className;
			hostFragmentClass = ChannelHostPage.class;
			hostTag = ChannelHostPage.className;
		}
		
		// Built after the branch so that it holds the tags chosen there.
		tabTags = new String[] { sortTag, searchTag, playlistTag, hostTag };
	}
	
	@Override public void onAttach(Activity activity) {
		this.activity = (SherlockFragmentActivity)activity;
		// Child fragments are added to this fragment's own manager, so they live inside its
		// content view.
		fragmentManager = getChildFragmentManager();
		
		super.onAttach(activity);
	}
	
	@Override public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	
	/*
	 * Public methods
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(Ids.media, menu);
		
		MenuItem searchMenuItem = menu.findItem(ViewIds.action_search);
		MenuItem userMenuItem = menu.findItem(ViewIds.action_user);
		View view = searchMenuItem.getActionView();
		AutoCompleteTextView searchAuto
			= (AutoCompleteTextView)view.findViewById(ViewIds.autocomplete_view);
		
		// Set expand/collapse listener
		searchMenuItem.setOnActionExpandListener(new SearchExpandListener(this, userMenuItem, searchAuto));
		
		// Set search button listener
		ImageButton search = (ImageButton)view.findViewById(ViewIds.search_button);
		// One trigger serves both the search button and key presses in the field, so both submit
		// the query the same way.
		SearchTrigger searchTrigger = new SearchTrigger(this, searchAuto, searchMenuItem);
		search.setOnClickListener(searchTrigger);
		searchAuto.setOnKeyListener(searchTrigger);
		
		// Set up search autocompleter for search query field
		Uri uri = new Uri.Builder().authority(MySuggestionProvider.authority).appendPath("suggestions")
				.scheme(ContentResolver.SCHEME_CONTENT).build();
		// The "query" column of the suggestion provider's rows is shown in text1 of each dropdown
		// item.
		String[] from = new String[] { "query" };
		int[] to = new int[] { ViewIds.text1 };
		
		SimpleCursorAdapter suggestionAdapter;
		// From Honeycomb the flags constructor is used with no flags; older versions use the one
		// without flags. The adapter starts with no cursor and gets one from the filter provider
		// as the user types.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			suggestionAdapter = new SimpleCursorAdapter(activity.getApplicationContext(),
					Layouts.dropdown_item, null, from, to, 0);
		} else {
			suggestionAdapter = new SimpleCursorAdapter(activity.getApplicationContext(),
				Layouts.dropdown_item, null, from, to);
		}
		suggestionAdapter.setFilterQueryProvider(new SearchQueryProvider(this, uri, from));
		// Column 0 of the chosen row becomes the field's text, so picking a suggestion fills in
		// its query.
		suggestionAdapter.setStringConversionColumn(0);
		searchAuto.setAdapter(suggestionAdapter);
		
		// The user item's title depends on the subclass.
		if (this instanceof MusicListFragment) {
			userMenuItem.setTitle(getResources().getString(StringIds.my_music));
		} else if (this instanceof SearchPage) {
			userMenuItem.setTitle(getResources().getString(StringIds.my_video));
		}
		
		// Lets the visible child add its own menu items after this menu is built.
		if (currentFragment != null) {
			currentFragment.onCreateOptionsMenu(menu, inflater);
		}
	}
	
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		boolean show = false;
		int id = item.getItemId();
		// Each of the three account items attaches its tab (user to search, friends to playlist,
		// groups to host) and opens that tab's dialog. Without an authorized session a login
		// prompt is shown instead and the item counts as handled.
		if (id == ViewIds.action_user || id == ViewIds.action_friends || id == ViewIds.action_groups) {
			if (AccountManager.currentSession().isAuthorized()) {
				show = true;
				ListFragmentBase fragment = null;
				if (id == ViewIds.action_user) {
					fragment = searchFragment();
				} else if (id == ViewIds.action_friends) {
					fragment = playlistFragment();
				} else if (id == ViewIds.action_groups) {
					fragment = hostFragment();
				}
				fragment.showDialog();
			} else {
				RequestTask.showLoginRequired(activity);
				return true;
			}
		}
		
		// Items other than the account ones go to the visible child first, and to the default
		// handling only when no child has been shown.
		if (show) {
			return true;
		} else if (currentFragment != null) {
			return currentFragment.onOptionsItemSelected(item);
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(Layouts.f_content, container, false);
	}
	
	/** Attaches specified Fragment or instantiates one */
	private ListFragmentBase attachFragment(String tag, Class clss) {
		// A tab that exists and is attached is returned unchanged but still becomes current.
		// Otherwise one transaction detaches the others and either adds a new instance into
		// content_subtype or re-attaches the detached one. commitAllowingStateLoss does not throw
		// if state was already saved, but the change may then be lost on restore.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if ((fragment == null) || fragment.isDetached()) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (int i = 0; i < tabTags.length; ++i) {
				String tmpTag = tabTags[i];
				// This is a reference comparison; it matches because tag is always one of the same
				// fields that fill tabTags.
				if (tmpTag != tag) {
					Fragment tmpFragment = fragmentManager.findFragmentByTag(tmpTag);
					if (tmpFragment != null) {
						transaction.detach(tmpFragment);
					}
				}
			}
			if (fragment == null) {
				// Created by class name, so each tab class needs a public no-argument constructor.
				fragment = SherlockFragment.instantiate(getSherlockActivity(), clss.getName());
				transaction.add(ViewIds.content_subtype, fragment, tag);
			} else {
				transaction.attach(fragment);
			}
			transaction.commitAllowingStateLoss();
		}
		currentFragment = (ListFragmentBase)fragment;
		return (ListFragmentBase)fragment;
	}
	
	/**
	 * The first matching instanceof check picks the tab, and the result is null for any other item
	 * type. A non-null result is also attached and made current as a side effect.
	 */
	protected ListFragmentBase fragmentFor(PlaybackController item) {
		return (item instanceof ArtistLoader) ? sortFragment()
			: (item instanceof SourceItem) ? searchFragment()
			: (item instanceof TrackItem) ? playlistFragment()
			: (item instanceof ArtistItem) ? hostFragment()
			: null;
	}
	
	SortableFragment sortFragment() {
		return (SortableFragment)attachFragment(sortTag, sortFragmentClass);
	}
	
	private SearchFragment searchFragment() {
		return (SearchFragment)attachFragment(searchTag, searchFragmentClass);
	}
	
	private PlaylistFragment playlistFragment() {
		return (PlaylistFragment)attachFragment(playlistTag, playlistFragmentClass);
	}
	
	private ListFragmentBase hostFragment() {
		return attachFragment(hostTag, hostFragmentClass);
	}
	
	/*
	 * Routines
	 */
	public void search(String queryString) {
		// Searching always shows the sort tab and queues the load on it.
		sortFragment().enqueue(new ListLoaderAction(this, queryString));
	}
}
