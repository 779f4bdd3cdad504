/*
 * Media list filled page by page from one paged request. load starts over from offset 0, and
 * refresh fetches the page after the items already held. loadWithQuality and loadInto reset the
 * request's offset and send the results into a new loader built on the same request object. Every
 * path runs the request through a LoadCallback that appends to the target loader and then hands it
 * to the caller.
 */
package me.braletia.vkmv.sections;

import android.app.Activity;

import me.braletia.vkmv.api.AbstractSearchRequest;
import me.braletia.vkmv.api.AudioSearchRequest;
import me.braletia.vkmv.api.PagedRequest;
import me.braletia.vkmv.api.VideoSearchRequest;
import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.model.MediaList;

public abstract class PlaybackLoader extends MediaList {
    private PagedRequest source;

    public PlaybackLoader(PagedRequest source) {
        this.source = source;
    }

    /**
     * A fresh load clears the list first and starts from offset 0, and results are appended to
     * this loader.
     */
    public void load(Activity context, AsyncCallback cb) {
        clear();
        source.setOffset(0);
        startLoad(context, cb, this);
    }

    /**
     * Uses the current size as the offset without clearing, so 40 held items fetch from 40 and the
     * new page is appended after them.
     */
    public void refresh(Activity context, AsyncCallback cb) {
        source.setOffset(size());
        startLoad(context, cb, this);
    }

    /**
     * The request must be a VideoSearchRequest, or the cast throws ClassCastException. The quality
     * is set on the shared request, and results go into a new AudioLoader rather than this list.
     */
    protected void loadWithQuality(Activity context, AsyncCallback cb, byte quality) {
        VideoSearchRequest source = (VideoSearchRequest) this.source;
        source.setQuality(quality);
        this.source.setOffset(0);
        PlaybackLoader loader = new AudioLoader(source);
        startLoad(context, cb, loader);
    }

    /**
     * The sort is set on the shared request, which must be an AbstractSearchRequest. ArtistLoader
     * and AudioLoader each get a fresh loader of their own type to receive the results.
     */
    protected void loadInto(Activity context, AsyncCallback cb, int sort) {
        ((AbstractSearchRequest) source).setSort(sort);
        source.setOffset(0);
        PlaybackLoader loader = null;
        if (this instanceof ArtistLoader) loader = new ArtistLoader((AudioSearchRequest) source);
        else if (this instanceof AudioLoader) loader = new AudioLoader((VideoSearchRequest) source);
        startLoad(context, cb, loader);
    }

    /**
     * This loader is recorded as the callback's owner even when the results go to another loader.
     */
    private void startLoad(Activity context, AsyncCallback cb, PlaybackLoader loader) {
        LoadCallback callback = new LoadCallback(this, loader, cb);
        source.run(context, callback);
    }
}
