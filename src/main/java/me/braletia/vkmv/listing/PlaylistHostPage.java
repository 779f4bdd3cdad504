/*
 * Adds only a className constant; PlaylistAdapter tests for this host to build ArtistItem entries.
 */
package me.braletia.vkmv.listing;

public class PlaylistHostPage extends PlaylistHostFragment {
    public static final String className = PlaylistHostPage.class.getName();
}
