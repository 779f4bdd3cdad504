package me.braletia.vkmv.listing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import me.braletia.vkmv.service.MusicBinder;

/**
 * Receives the MusicService binding for MusicListFragment, stores the service, and runs the
 * service actions that were queued while the bind was pending.
 */
class MusicServiceConnection implements ServiceConnection {

  final MusicListFragment owner;

  MusicServiceConnection(MusicListFragment outer) {
    owner = outer;
  }

  public void onServiceConnected(ComponentName className, IBinder service) {
    // The binder must be a MusicBinder.
    owner.service = ((MusicBinder)service).getService();
    // The service is unbound right after it connects. Because MusicListFragment also started it,
    // the service keeps running, and the fragment keeps only the object reference.
    owner.activity.unbindService(this);
    owner.runServiceActions();
  }

  public void onServiceDisconnected(ComponentName className) {
    owner.service = null;
  }

}
