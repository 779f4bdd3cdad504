/*
 * Playback section backed by RecommendationsRequest. Its public label is read from the app strings
 * once, when the class is first initialized.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.App;
import me.braletia.vkmv.StringIds;
import me.braletia.vkmv.api.RecommendationsRequest;

public class SuggestedMusicItem extends SourceItem {
    public static final String title = App.getAppContext().getString(StringIds.suggested_music);

    public SuggestedMusicItem() {
        super(new RecommendationsRequest());
    }

    public String toString() {
        return title;
    }
}
