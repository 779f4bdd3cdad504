/*
 * Passed in by ASearch for the restore-playlist action; once the music list fragment is ready, it
 * asks that fragment to load its playlists, once only, because NavigationListener clears the
 * callback after calling it.
 */
package me.braletia.vkmv;

import me.braletia.vkmv.listing.MusicListFragment;

class RestorePlaylistCallback implements FragmentCallback {
	final ASearch activity;

	RestorePlaylistCallback(ASearch activity) {
		this.activity = activity;
	}

	@Override
	public void onFragmentReady(MusicListFragment fragment) {
		fragment.loadPlaylists();
	}
}
