/*
 * Adds only a className constant; PlaylistAdapter tests for this host to build ArtistRow entries.
 */
package me.braletia.vkmv.listing;

public class ChannelHostPage extends PlaylistHostFragment {
    public static final String className = ChannelHostPage.class.getName();
}
