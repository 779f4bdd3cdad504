/*
 * Playback section that runs an AudioSearchRequest for a search string and can reload it with a
 * new sort order through the Loader interface.
 */
package me.braletia.vkmv.sections;

import android.app.Activity;

import me.braletia.vkmv.api.AudioSearchRequest;
import me.braletia.vkmv.callback.AsyncCallback;

public class ArtistLoader extends PlaybackController implements Loader {

    public ArtistLoader(String searchString) {
        this(new AudioSearchRequest(searchString));
    }

    ArtistLoader(AudioSearchRequest source) {
        super(source);
    }

    /**
     * Widens the inherited protected method to public so that the Loader contract is met.
     * PlaybackLoader then sends the results into a new ArtistLoader that shares this request.
     */
    @Override
    public void loadInto(Activity context, AsyncCallback cb, int sort) {
        super.loadInto(context, cb, sort);
    }

}
