/*
 * Kinds of change sent as the argument to observers: PLAYBACK, VOLUME and SEEK come from
 * PlaybackController, and LIST comes from MediaList.append.
 */
package me.braletia.vkmv.sections;

public enum PlaybackEvent {
	PLAYBACK, VOLUME, SEEK, LIST
}
