/*
 * Observable list of media items with a cap, maxSize, that tells paging code whether more items
 * can be loaded. Appending another list adds its items, updates the cap and notifies observers
 * with PlaybackEvent.LIST. The list passed to the constructor is used as the backing store itself.
 */
package me.braletia.vkmv.model;

import java.util.ArrayList;
import java.util.Observable;

import me.braletia.vkmv.sections.PlaybackEvent;

public class MediaList extends Observable {
    private ArrayList items;
    /**
     * Upper bound for hasRoom; it starts at DEFAULT_MAX_SIZE and is reset on every append.
     */
    private long maxSize;
    public static final Long DEFAULT_MAX_SIZE = 2147483642L;

    public MediaList(ArrayList items, long maxSize) {
        this.items = items;
        this.maxSize = maxSize;
    }

    public MediaList(ArrayList items) {
        this(items, DEFAULT_MAX_SIZE);
    }

    public MediaList() {
        this(new ArrayList<MediaItem>());
    }

    public MediaItem getItem(int currentIndex) {
        return (MediaItem) this.items.get(currentIndex);
    }

    public void append(MediaList mediaList) {
        items.addAll(mediaList.items);
        // An empty page sets the cap to the current size, so hasRoom turns false and loading
        // stops; for example, 50 items plus an empty append gives a cap of 50. A non-empty page
        // adopts that page's own cap.
        maxSize = mediaList.size() == 0 ? size() : mediaList.maxSize;
        setChanged();
        notifyObservers(PlaybackEvent.LIST);
    }

    /**
     * Clears items without notifying observers and without resetting maxSize.
     */
    public void clear() {
        items.clear();
    }

    public int size() {
        return this.items.size();
    }

    /**
     * True while the item count is below maxSize.
     */
    public boolean hasRoom() {
        return items.size() < maxSize;
    }
}
