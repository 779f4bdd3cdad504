/*
 * Declares three int constants for array resources; video_sort_array holds the lowest value
 * although it is listed last.
 */
package me.braletia.vkmv;

/** Resource IDs. */

public final class ArrayIds {
	public static final int music_sort_array=0x7f0d0001;
	public static final int navigation_array=0x7f0d0002;
	public static final int video_sort_array=0x7f0d0000;
}
