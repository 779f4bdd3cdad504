/*
 * Section whose VideoGetRequest is built from an artist id as its second argument, with the artist
 * name used as its label.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.api.VideoGetRequest;
import me.braletia.vkmv.model.Artist;

public class ArtistRow extends Section {
    private Artist artist;

    public ArtistRow(Artist artist) {
        super(new VideoGetRequest(null, artist.getId(), null));
        this.artist = artist;
    }

    public String toString() {
        return artist.getName();
    }
}
