/*
 * Section whose VideoGetRequest takes the playlist id as its third argument, with the first two
 * null, and which shows the playlist name.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.api.VideoGetRequest;
import me.braletia.vkmv.model.Playlist;

public class PlaylistVideoItem extends Section {
    private Playlist playlist;

    public PlaylistVideoItem(Playlist playlist) {
        super(new VideoGetRequest(null, null, playlist.getId()));
        this.playlist = playlist;
    }

    public String toString() {
        return playlist.getName();
    }
}
