/*
 * A one-time hook that NavigationListener calls with the music list fragment once that fragment is
 * available, and then drops.
 */
package me.braletia.vkmv;

import me.braletia.vkmv.listing.MusicListFragment;

interface FragmentCallback {
	public void onFragmentReady(MusicListFragment fragment);
}
