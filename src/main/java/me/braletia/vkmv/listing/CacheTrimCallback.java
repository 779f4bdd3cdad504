/*
 * Frees thumbnail bitmaps from a ThumbnailListAdapter's cache when the system asks the app to
 * release memory. Only onTrimMemory acts; configuration changes and onLowMemory are ignored.
 */
package me.braletia.vkmv.listing;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import me.braletia.vkmv.VerboseLog;

class CacheTrimCallback implements ComponentCallbacks2 {
	final ThumbnailListAdapter adapter;

    CacheTrimCallback(final ThumbnailListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
        VerboseLog.verbose("ThumbCashe", "onTrimMemory() with level=" + level);
        // Levels at or above TRIM_MEMORY_MODERATE drop every bitmap, and levels from
        // TRIM_MEMORY_BACKGROUND up to that drop the least recently used ones. Lower levels leave
        // the cache whole.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            VerboseLog.verbose("ThumbCashe", "evicting entire thumbnail cache");
            adapter.thumbCache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            VerboseLog.verbose("ThumbCashe", "evicting oldest half of thumbnail cache");
            // size() sums the byte counts that ThumbnailCache.sizeOf reports, so a cache holding 8
            // MB is trimmed to 4 MB.
            adapter.thumbCache.trimToSize(adapter.thumbCache.size() / 2);
        }
    }
}
