/*
 * Throws AdblockException when any running service of one named process is started, and otherwise
 * returns null; call delegates to checkAdblock so the check can run as a Callable.
 */
package me.braletia.vkmv.api;

import android.app.ActivityManager;
import android.content.Context;

import java.util.concurrent.Callable;

import me.braletia.vkmv.App;
import me.braletia.vkmv.exception.AdblockException;

class AdblockDetector implements Callable {
	private static final ActivityManager activityManager =
			(ActivityManager) App.getAppContext()
								 .getSystemService(Context.ACTIVITY_SERVICE);
	
	public Object call() throws AdblockException {
		return checkAdblock();
	}
	
	public Void checkAdblock() throws AdblockException {
		// Integer.MAX_VALUE as the limit lists every running service.
		for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceInfo.process.equals("org.adblockplus.android") 
			 && serviceInfo.started) {
				throw new AdblockException();
			}
		}
		
		return null;
	}
}
