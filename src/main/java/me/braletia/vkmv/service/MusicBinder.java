package me.braletia.vkmv.service;

import android.os.Binder;

/**
 * Binder class that defines a public method to return a reference to the
 * {@link MusicService}.
 */
public class MusicBinder extends Binder {

    /**
     * A reference to the music service.
     */
    final MusicService service;

    /**
     * Creates a new instance of this class. Stores a reference to a binding
     * service.
     * @param service A music service which will be accessible through this class
     */
    public MusicBinder(final MusicService service) {
        this.service = service;
    }

    /**
     * Returns a reference to the {@link MusicService}.
     * @return A reference to the {@link MusicService}.
     */
    public MusicService getService() {
        return service;
    }
}
