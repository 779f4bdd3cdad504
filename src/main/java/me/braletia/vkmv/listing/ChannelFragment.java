/*
 * Adds only a className constant; ChannelAdapter tests for this type to build TrackItem rows.
 */
package me.braletia.vkmv.listing;

public class ChannelFragment extends PlaylistFragment {
    public static final String className = ChannelFragment.class.getName();
}
