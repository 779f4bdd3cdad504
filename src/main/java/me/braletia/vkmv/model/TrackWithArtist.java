/*
 * Named entity whose name is the artist and title joined by one space, so "A" and "B" give "A B".
 */
package me.braletia.vkmv.model;

public class TrackWithArtist extends NamedEntity {

	public TrackWithArtist(long id, String artist, String title) {
		super(id, artist + " " + title);
	}
}
