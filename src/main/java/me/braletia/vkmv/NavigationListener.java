/*
 * Switches the activity's content between the two tab fragments whenever the action bar's list
 * navigation or tabs report a choice. It also delivers a one-time FragmentCallback once the music
 * list fragment is shown. selectTab saves the position, detaches the other tab's fragment, and
 * then attaches or creates the chosen one under its tabTags tag. The callback can be set before or
 * after that fragment exists; both paths go through notifyCallback, which clears it after one
 * call.
 */
package me.braletia.vkmv;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;

import me.braletia.vkmv.listing.MediaTabFragment;
import me.braletia.vkmv.listing.MusicListFragment;

class NavigationListener implements ActionBar.OnNavigationListener, ActionBar.TabListener {
	final ASearch activity;
	private FragmentCallback callback;

	NavigationListener(ASearch activity) {
		this.activity = activity;
	}

	private void selectTab(int position) {
		// Saved so that ASearch.onCreate can reopen the same tab on the next start.
		activity.prefsEditor.putInt("selected_tab", position);
		PrefsUtil.save(activity.prefsEditor);
		activity.prefsEditor.commit();

		FragmentTransaction transaction = activity.fragmentManager.beginTransaction();

		String tag = ASearch.tabTags[position];

		// ~position & 1 gives the other index: ~0 is -1, and -1 & 1 is 1; ~1 is -2, and -2 & 1 is
		// 0.
		Fragment inactiveFragment = activity.fragmentManager.findFragmentByTag(ASearch.tabTags[~position & 1]);
		if (inactiveFragment != null) {
			transaction.detach(inactiveFragment);
		}

		Fragment currentFragment = activity.fragmentManager.findFragmentByTag(ASearch.tabTags[position]);

		if (currentFragment == null) {
			// The tag is also the class name passed to instantiate, so each tabTags entry must
			// name a Fragment class.
			currentFragment = SherlockFragment.instantiate(activity, ASearch.tabTags[position]);
			transaction.add(ViewIds.content, currentFragment, tag);
		} else {
			transaction.attach(currentFragment);
		}

		// commitAllowingStateLoss lets the switch go ahead even after the activity has saved its
		// state, where commit() would throw; in that case the change may be lost on restore.
		transaction.commitAllowingStateLoss();
		// A pending callback waits for the music list, so selecting the other tab leaves it pending.
		notifyCallback((MediaTabFragment) currentFragment);
	}

	public void setCallback(FragmentCallback callback) {
		this.callback = callback;
		// If a fragment with the music list tag is already in the manager, the callback fires at
		// once; otherwise it waits for selectTab.
		MusicListFragment musicListFragment = (MusicListFragment) activity.fragmentManager.findFragmentByTag(MusicListFragment.TAG);
		if (musicListFragment != null) {
			notifyCallback(musicListFragment);
		}
	}

	private void notifyCallback(MediaTabFragment fragment) {
		// The instanceof check skips the search page, and clearing the field ensures each callback
		// runs at most once.
		if (callback != null && fragment instanceof MusicListFragment) {
			callback.onFragmentReady((MusicListFragment) fragment);
			callback = null;
		}
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		selectTab(itemPosition);
		return true;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		selectTab(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
