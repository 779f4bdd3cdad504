/*
 * Bridges a request's asynchronous result to a loader and to the caller's callback. A result is
 * cast to MediaList and appended to the target loader, then the loader itself is handed to the
 * caller's onResult. Start and finish signals are passed on unchanged.
 */
package me.braletia.vkmv.sections;

import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.model.MediaList;

class LoadCallback extends AsyncCallback {
    /**
     * Receives the results; it may be a new loader or the one that started the request.
     */
    private final PlaybackLoader loader;
    /**
     * Loader that started the request.
     */
    final PlaybackLoader owner;
    private final AsyncCallback callback;

    LoadCallback(PlaybackLoader playbackLoader, PlaybackLoader loader, AsyncCallback cb) {
        owner = playbackLoader;
        this.loader = loader;
        callback = cb;
    }

    @Override
    public void onResult(Object data) {
        onLoaded((MediaList) data);
    }

    public void onLoaded(MediaList list) {
        loader.append(list);
        callback.onResult(loader);
    }

    @Override
    protected void onStart() {
        callback.notifyStart();
    }

    @Override
    protected void onFinish() {
        callback.notifyFinish();
    }
}
