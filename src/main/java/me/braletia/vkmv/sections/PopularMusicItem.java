/*
 * Playback section backed by PopularAudioRequest. Its label is read from the app strings once,
 * when the class is first initialized.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.App;
import me.braletia.vkmv.StringIds;
import me.braletia.vkmv.api.PopularAudioRequest;

public class PopularMusicItem extends SourceItem {
	private static final String title = App.getAppContext().getString(StringIds.popular_music);

	public PopularMusicItem() {
		super(new PopularAudioRequest());
	}

	public String toString() {
		return title;
	}
}
