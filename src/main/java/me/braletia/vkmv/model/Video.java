package me.braletia.vkmv.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeSet;

public class Video extends MediaItem implements Serializable {
	private long videoSize;
	private String sourceId;
	private String videoUrl;
	private TreeSet availableQualities;
	/**
	 * Shared, ordered quality labels. limitQualities takes a prefix of this list.
	 */
	private static ArrayList qualities = new ArrayList();

	static {
		qualities.add("240");
		qualities.add("360");
		qualities.add("480");
		qualities.add("720");
	}

	public Video(String title, String sourceId, String videoUrl, int durationSeconds, long size, long videoSize) {
		super(title, durationSeconds, size);
		limitQualities(0);
		this.sourceId = sourceId;
		this.videoSize = videoSize;
		this.videoUrl = videoUrl;
	}

	public Video(String title, String sourceId, TreeSet availableQualities, int durationSeconds, long size, long videoSize) {
		super(title, durationSeconds, size);
		limitQualities(0);
		this.sourceId = sourceId;
		this.availableQualities = availableQualities;
		this.videoSize = videoSize;
	}

	public Video(Video video) {
		super(video);
		limitQualities(0);
		sourceId = video.sourceId;
		// Shares the source's TreeSet instance rather than copying it.
		availableQualities = video.availableQualities;
		videoSize = video.videoSize;
		videoUrl = video.videoUrl;
	}

	public void setLocation(String url) {
		this.location = url;
	}

	/**
	 * Keeps the first closedIndex+1 labels, so 2 gives {240, 360, 480}. The index must be 0 to 3,
	 * or subList throws. The three-digit strings sort in the same order as their numbers.
	 */
	public void limitQualities(int closedIndex) {
		availableQualities = new TreeSet(qualities.subList(0, closedIndex + 1));
	}

	public String getSourceId() {
		return this.sourceId;
	}

	public TreeSet getAvailableQualities() {
		return this.availableQualities;
	}

	public long getSize() {
		return this.videoSize;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

}
