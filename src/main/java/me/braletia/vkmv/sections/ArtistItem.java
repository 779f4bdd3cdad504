/*
 * Playback section listing an artist's audio, with the artist id passed as the second argument of
 * AudioListRequest and the artist name used as the label.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.api.AudioListRequest;
import me.braletia.vkmv.model.Artist;

public class ArtistItem extends PlaybackController {
	private Artist artist;

	public ArtistItem(Artist artist) {
		super(new AudioListRequest(null, artist.getId(), null));
		this.artist = artist;
	}

	public String toString() {
		return artist.getName();
	}
}
