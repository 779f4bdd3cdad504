/*
 * Section whose VideoGetRequest takes the track id as its first argument, with the other two null,
 * and whose label is the track's combined artist and title name.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.api.VideoGetRequest;
import me.braletia.vkmv.model.TrackWithArtist;

public class TrackRow extends Section {
    private TrackWithArtist track;

    public TrackRow(TrackWithArtist track) {
        super(new VideoGetRequest(track.getId(), null, null));
        this.track = track;
    }

    public String toString() {
        return track.getName();
    }
}
