/*
 * A PlaylistFragment with no changes, told apart only by its type.
 */
package me.braletia.vkmv.listing;

/**
 * ChannelAdapter adds TrackRow rows when this is the parent fragment.
 */
public class VideoPlaylistFragment extends PlaylistFragment {
    public static final String className = VideoPlaylistFragment.class.getName();
}
