/*
 * Video media item carrying an owner id, a thumbnail URL, a video URL and a set of available
 * qualities. The qualities are drawn from a shared ordered list of four labels. Each constructor
 * first limits qualities to the lowest label. The availableQualities and copy constructors then
 * replace that set with the one they are given, while the URL constructor leaves it at the lowest
 * label.
 */
package me.braletia.vkmv.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeSet;

public class Video extends MediaItem implements Serializable {
	private long ownerId;
	private String thumbnailUrl;
	private String videoUrl;
	private TreeSet availableQualities;
	/**
	 * Shared by every instance; limitQualities takes prefixes of this list.
	 */
	private static ArrayList qualities = new ArrayList();

	static {
		qualities.add("240");
		qualities.add("360");
		qualities.add("480");
		qualities.add("720");
	}

	public Video(String title, String thumbnailUrl, String videoUrl, int durationSeconds, long id, long ownerId) {
		super(title, durationSeconds, id);
		limitQualities(0);
		this.thumbnailUrl = thumbnailUrl;
		this.ownerId = ownerId;
		this.videoUrl = videoUrl;
	}

	/**
	 * This constructor leaves videoUrl null and uses the given set instead of the one
	 * limitQualities built.
	 */
	public Video(String title, String thumbnailUrl, TreeSet availableQualities, int durationSeconds, long id, long ownerId) {
		super(title, durationSeconds, id);
		limitQualities(0);
		this.thumbnailUrl = thumbnailUrl;
		this.availableQualities = availableQualities;
		this.ownerId = ownerId;
	}

	public Video(Video video) {
		super(video);
		limitQualities(0);
		thumbnailUrl = video.thumbnailUrl;
		// The copy keeps a reference to the same TreeSet as the source, so a change to one set
		// shows in both.
		availableQualities = video.availableQualities;
		ownerId = video.ownerId;
		videoUrl = video.videoUrl;
	}

	/**
	 * Replaces the location inherited from MediaItem.
	 */
	public void setLocation(String url) {
		this.location = url;
	}

	/**
	 * Keeps labels 0 through closedIndex inclusive, so 2 gives "240", "360" and "480". Values
	 * above 3 throw IndexOutOfBoundsException. The TreeSet orders entries as strings, which
	 * matches numeric order for these three-digit labels.
	 */
	public void limitQualities(int closedIndex) {
		availableQualities = new TreeSet(qualities.subList(0, closedIndex + 1));
	}

	public String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	public TreeSet getAvailableQualities() {
		return this.availableQualities;
	}

	public long getOwnerId() {
		return this.ownerId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

}
