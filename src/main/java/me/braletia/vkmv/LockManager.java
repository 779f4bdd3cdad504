/*
 * Holds a Wi-Fi lock and a partial CPU wake lock that are taken and released together, keeping the
 * network and processor awake between acquire() and release(). Neither lock is reference-counted,
 * so one release() undoes any number of acquire() calls.
 */
package me.braletia.vkmv;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

public class LockManager {
	
	/**
	 * Read once when LockManager is first loaded, so App must already have a context by then.
	 */
	private static Context appContext = App.getAppContext();
	private PowerManager.WakeLock wakeLock;
	private WifiManager.WifiLock wifiLock;
	
	public LockManager() {
		WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
	    PowerManager pm = (PowerManager)appContext.getSystemService(Context.POWER_SERVICE);
	    wifiLock = wm.createWifiLock("me.braletia.vkmv.LockManager." + "wifi" + ".0");
	    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "me.braletia.vkmv.LockManager." + "cpu" + ".0");
	    wifiLock.setReferenceCounted(false);
	    wakeLock.setReferenceCounted(false);
	}
	
	public void acquire() {
		wifiLock.acquire();
		wakeLock.acquire();
		DebugLog.log(wifiLock);
		DebugLog.log(wakeLock);
	}
	
	public void release() {
		wifiLock.release();
		wakeLock.release();
		DebugLog.log(wifiLock);
		DebugLog.log(wakeLock);
	}

}
