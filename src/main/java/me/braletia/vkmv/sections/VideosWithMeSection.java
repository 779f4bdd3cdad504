/*
 * Section backed by a UserVideosRequest; its title, returned by toString, is read from string
 * resources once when the class loads.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.App;
import me.braletia.vkmv.StringIds;
import me.braletia.vkmv.api.UserVideosRequest;

public class VideosWithMeSection extends Section {
	
	public static final String title = App.getAppContext().getString(StringIds.videos_with_me);
	
	public VideosWithMeSection() {
		super(new UserVideosRequest());
	}
	
	@Override
	public String toString() {
		return title;
	}

}
