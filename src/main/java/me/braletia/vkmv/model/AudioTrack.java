/*
 * Audio media item that keeps the artist and the bare track title apart from the combined title
 * stored in MediaItem. It also carries a lyrics id, an album id and an optional bitrate.
 * getDuration exposes the inherited seconds as a long, and getBitrate derives its figure from the
 * stored value and that duration.
 */
package me.braletia.vkmv.model;

import java.io.Serializable;

public class AudioTrack extends MediaItem implements Serializable {
	private String artist;
	private String trackTitle;
	private long lyricsId;
	private Integer bitrate;
	private long albumId;

	/**
	 * Album id defaults to 0 when none is given.
	 */
	public AudioTrack(String artist, String title, String location, int duration, long id, long lyricsId) {
		this(artist, title, location, duration, id, lyricsId, 0);
	}

	public AudioTrack(String artist, String title, String location, int duration, long id, long lyricsId, long albumId) {
		// The inherited title is "artist - title", so "A" and "B" give "A - B". The bare title is
		// kept separately in trackTitle.
		super(artist + " - " + title, location, duration, id);
		this.trackTitle = title;
		this.artist = artist;
		this.lyricsId = lyricsId;
		this.albumId = albumId;
	}

	public String getArtist() {
		return this.artist;
	}

	public long getDuration() {
		return this.durationSeconds;
	}

	public long getAlbumId() {
		return this.albumId;
	}

	public String getTrackTitle() {
		return this.trackTitle;
	}

	public Integer getBitrate() {
		// A null bitrate stays null, and a zero duration gives 0 so that the division is never by
		// zero. Otherwise integer arithmetic applies, for example a stored 4,800,000 over 300
		// seconds gives 4,800,000 * 8 / 300,000 = 128.
		return bitrate == null ? null : durationSeconds != 0 ? bitrate * 8 / (durationSeconds * 1000) : 0;
	}

	public void setBitrate(Integer bitrate) {
		this.bitrate = bitrate;
	}
}
