/*
 * Playback section whose AudioListRequest takes the track id as its first argument, with the other
 * two null, and whose label is the track's combined name.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.api.AudioListRequest;
import me.braletia.vkmv.model.TrackWithArtist;

public class TrackItem extends PlaybackController {
	private TrackWithArtist track;

	public TrackItem(TrackWithArtist track) {
		super(new AudioListRequest(track.getId(), null, null));
		this.track = track;
	}

	public String toString() {
		return track.getName();
	}
}
