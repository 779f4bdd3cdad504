/*
 * Section backed by a default VideoGetRequest, whose label is read from the app strings once, when
 * the class is first initialized.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.App;
import me.braletia.vkmv.StringIds;
import me.braletia.vkmv.api.VideoGetRequest;

public class AllVideosItem extends Section {
	private static final String title = App.getAppContext().getString(StringIds.all_videos);

	public AllVideosItem() {
		super(new VideoGetRequest());
	}

	public String toString() {
		return title;
	}
}
