/*
 * LRU cache of thumbnail bitmaps whose capacity is counted in bytes, because sizeOf reports each
 * bitmap's memory size.
 */
package me.braletia.vkmv.listing;

import android.graphics.Bitmap;
import android.os.Build;

class ThumbnailCache extends android.support.v4.util.LruCache {
	final ThumbnailListAdapter adapter;

    ThumbnailCache(final ThumbnailListAdapter adapter, final int size) {
        super(size);
        this.adapter = adapter;
    }

    @Override
    protected int sizeOf(final Object key, final Object value) {
        return getBitmapSize((String) key, (Bitmap) value);
    }

    protected int getBitmapSize(String thumbnailUrl, Bitmap bitmap) {
        final int byteCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            byteCount = bitmap.getByteCount();
        } else {
            // getByteCount exists only from API 12, and row bytes times height gives the same
            // figure. For a 100x100 ARGB_8888 bitmap that is 400 × 100 = 40000 bytes.
            byteCount = bitmap.getRowBytes() * bitmap.getHeight();
        }
        return byteCount;
    }
}
