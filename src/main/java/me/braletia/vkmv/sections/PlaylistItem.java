/*
 * Playback section that loads a playlist through an AlbumRequest keyed by the playlist id, and
 * shows the playlist name.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.api.AlbumRequest;
import me.braletia.vkmv.model.Playlist;

public class PlaylistItem extends SourceItem {
	private Playlist playlist;

	public PlaylistItem(Playlist playlist) {
		super(new AlbumRequest(playlist.getId()));
		this.playlist = playlist;
	}

	public String toString() {
		return playlist.getName();
	}
}
