/*
 * Playback section that pages through AudioPageRequest results and shows a fixed title. The title
 * is read from the app strings once, when the class is first used, so the app context must exist
 * by then.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.App;
import me.braletia.vkmv.StringIds;
import me.braletia.vkmv.api.AudioPageRequest;

public class AllAudioItem extends SourceItem {
	private static final String title = App.getAppContext().getString(StringIds.all_audio_files);

	public AllAudioItem() {
		super(new AudioPageRequest());
	}

	public String toString() {
		return title;
	}
}
