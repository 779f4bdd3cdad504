package me.braletia.vkmv.listing;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

import me.braletia.vkmv.sections.PlaybackController;
import me.braletia.vkmv.service.MusicService;

/**
 * Music tab that owns a bound MusicService and two FIFO queues of deferred work. withService
 * actions run once the service reference is set, and withLoaded actions run once the view exists.
 * loadPlaylists chains these: first the view must be ready, then the service must be bound, and
 * then the service's playlist is queued into the tab fragment that fragmentFor chooses. The
 * service is started as well as bound, so it keeps running after the connection unbinds. onDestroy
 * stops it only when nothing is playing.
 */
public class MusicListFragment extends MediaTabFragment {
  
  public static final String TAG = MusicListFragment.class.getName();
  
  /**
   * Set by MusicServiceConnection. It is null until the service connects, and again after
   * clearService or an unexpected disconnect.
   */
  MusicService service;
  
  /**
   * True only between onViewCreated and onDestroyView.
   */
  private boolean loaded;
  
  private Queue<ServiceListener> pendingServiceActions
    = new LinkedList<ServiceListener>();
  private Queue<ViewReadyAction> pendingViewActions
    = new LinkedList<ViewReadyAction>();
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Routes the hardware volume keys to the music stream while this activity is in front.
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    loaded = true;
    runLoadedActions();
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    loaded = false;
    super.onDestroyView();
  }

  public void loadPlaylists() {
    withLoaded(new LoadPlaylistsAction(this));
  }

  @Override
  public void onDestroy() {
    if (service != null) {
      PlaybackController controller = service.getModel();
      // A null controller counts as not playing, so the service is stopped. Playback that is in
      // progress keeps the service alive after this fragment is gone.
      if (controller == null || !controller.isPlaying()) {
        service.stopSelf();
      }
    }
    super.onDestroy();
  }
  
  private void bindService() {
    // Each call made while service is null issues a new bind. Two withService calls before the
    // first connection arrives send two bind requests, and whichever connects first drains the
    // queue.
    if (service == null) {
      Intent intent = new Intent(activity, MusicService.class);
      // Starting the service before binding keeps it running after the connection unbinds in
      // onServiceConnected, until stopSelf is called.
      activity.startService(intent);
      activity.bindService(intent, new MusicServiceConnection(this),
          Context.BIND_AUTO_CREATE);
    }
  }

  public void clearService() {
    // Called by TrackAdapter when playback has stopped with no current track. The next withService
    // then binds again.
    service = null;
  }
  
  public void withService(ServiceListener action) {
    // The bind is requested before the action is queued. If the service is already set, the action
    // runs immediately below.
    bindService();
    pendingServiceActions.add(action);
    if (service != null) {
      runServiceActions();
    }
  }
  
  public void withLoaded(ViewReadyAction action) {
    pendingViewActions.add(action);
    if (loaded) {
      runLoadedActions();
    }
  }
  
  /**
   * Package-visible so MusicServiceConnection can drain the queue once it has set service.
   */
  final void runServiceActions() {
    while (!pendingServiceActions.isEmpty()) {
      ServiceListener action = pendingServiceActions.poll();
      action.onServiceReady(service);
    }
  }

  private void runLoadedActions() {
    while (!pendingViewActions.isEmpty()) {
      ViewReadyAction action = pendingViewActions.poll();
      action.run();
    }
  }
  
}
