/*
 * Base for playable items that holds a title, a location, a duration in seconds and an id. It
 * builds a local file path from the title by stripping characters, choosing an extension and
 * folder from the concrete subclass, and capping the name length. It also converts durations
 * between whole seconds and "h:mm:ss" or "m:ss" text. Subclasses read and write durationSeconds
 * and location directly.
 */
package me.braletia.vkmv.model;

import java.io.File;
import java.io.Serializable;

import me.braletia.vkmv.activity.Preferences;

import org.apache.commons.lang3.ArrayUtils;

public abstract class MediaItem implements Serializable {
    protected int durationSeconds;
    protected String location;
    private String title;
    private long id;

    public MediaItem(String title, String location, int duration, long id) {
        this.durationSeconds = duration;
        this.title = title;
        this.id = id;
        this.location = location;
    }

    public MediaItem(String title, int duration, long id) {
        this(title, null, duration, id);
    }

    /**
     * Copies each of the four fields from source, so the new item has the same id, title, location
     * and duration.
     */
    public MediaItem(MediaItem source) {
        this.title = source.title;
        this.durationSeconds = source.durationSeconds;
        this.location = source.location;
        this.id = source.id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title is cleaned of the characters listed below. An empty result is replaced by the
     * current time in milliseconds, then the name is placed in a folder read from Preferences.
     */
    public String getFilePath() {
        String result = getTitle();

        final String filter = "\"*/:<>?\\|+,.;=[]";
        String illegalChars = filter;
        // Control characters 0 to 31 and 127 are removed along with the listed punctuation.
        for (int i = 0; i < 32; i++) illegalChars += (char) i;
        illegalChars += (char) 127;

        for (char c : illegalChars.toCharArray()) result = result.replace("" + c, "");
        result = result.trim();
        if (result.equals("")) result = "" + System.currentTimeMillis(); // empty filename

        String extension;
        File dir;
        // Video maps to mp4 and the movies_folder setting, and AudioTrack to mp3 and the
        // music_folder setting.
        if (this instanceof Video) {
            extension = "mp4";
            dir = new File(Preferences.getFolder("movies_folder"));
        } else if (this instanceof AudioTrack) {
            extension = "mp3";
            dir = new File(Preferences.getFolder("music_folder"));
        } else {
            extension = null;
            dir = null;
        }

        // The name is cut so that the name plus the dot and extension is at most 128 characters;
        // for example a 130-character name with mp3 gives 134, so diff is 6 and 124 characters
        // remain.
        int diff = (result + "." + extension).length() - 128;
        String filename = diff > 0 ? result.substring(0, result.length() - diff) : result; // truncate long filenames
        result = dir + "/" + filename + "." + extension;

        return result;
    }

    public String getFormattedDuration() {
        return formatDuration(this.durationSeconds);
    }

    public String getLocation() {
        return this.location;
    }

    public long getId() {
        return this.id;
    }

    /**
     * Hours appear only when nonzero, and minutes and seconds are padded to two digits where
     * needed: 3725 gives "1:02:05" and 65 gives "1:05". Appending the int 0 adds the digit "0".
     */
    private static String formatDuration(int durationSeconds) {
        String duration = new String();
        int seconds = durationSeconds % 60;
        int minutes = durationSeconds / 60 % 60;
        int hours = durationSeconds / 3600;
        if (hours != 0) {
            duration += hours + ":";
            if (minutes < 10) {
                duration += 0;
            }
        }
        duration += minutes + ":";
        if (seconds < 10) {
            duration += 0;
        }
        duration += seconds;

        return duration;
    }

	/**
	 * Each part is multiplied by 60 to the power of its position from the right, so "1:02:05"
	 * gives 5 + 2*60 + 1*3600 = 3725. Empty parts are skipped, so ":30" gives 30, while a
	 * non-numeric part makes parseInt throw NumberFormatException.
	 */
	public static int parseDuration(String duration) {
		String[] values = duration.split(":");
		// seconds first, then minutes, then hours
		ArrayUtils.reverse(values);
		int result = 0;
		for(int i = 0; i < values.length; i++)
			if(!values[i].equals("")) result += Integer.parseInt(values[i]) * Math.pow(60, i);

		return result;
	}
}
