package me.braletia.vkmv.listing;

/**
 * ChannelAdapter adds TrackRow rows when this is the parent fragment.
 */
public class PlaylistFragment2 extends PlaylistFragment {
    public static final String className = PlaylistFragment2.class.getName();
}
