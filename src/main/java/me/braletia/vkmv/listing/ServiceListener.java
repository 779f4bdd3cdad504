package me.braletia.vkmv.listing;

import me.braletia.vkmv.service.MusicService;

/**
 * Callback for work that needs MusicListFragment's bound MusicService. MusicListFragment passes
 * the service in once it is set.
 */
public interface ServiceListener {

  void onServiceReady(MusicService service);

}
