package me.braletia.vkmv.listing;

import android.graphics.Bitmap;
import android.util.Pair;

import me.braletia.vkmv.callback.Callback;

class ThumbnailLoadCallback implements Callback {
    final ThumbnailListAdapter adapter;

	ThumbnailLoadCallback(final ThumbnailListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(final Object result) {
        onThumbnailLoaded((Pair) result);
    }

    /**
     * The result pairs a thumbnail URL with its bitmap. Replacing the stub and redrawing shows the
     * real thumbnail.
     */
    public void onThumbnailLoaded(final Pair result) {
        adapter.thumbCache.put((String) result.first, (Bitmap) result.second);
        adapter.notifyDataSetChanged();
    }
}
