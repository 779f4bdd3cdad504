/*
 * Runs at process start. It caches the application context, the package name and three name
 * strings in static fields for use anywhere in the app, and turns on StrictMode logging only when
 * the device's ANDROID_ID appears in a fixed list. Other classes read these statics, for example
 * ASearch compares kindName with internationalName and RateClickListener builds a store link from
 * appPackage. They are therefore valid only after this onCreate has run.
 */
package me.braletia.vkmv;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
	public static String internationalName;
	public static String russianName;
	public static String kindName;
	public static String appPackage;
	private static Context appContext;
	private static boolean whitelisted;
	private static String androidId;

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onCreate() {
		androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		List<String> whitelistedDevices = new ArrayList<String>();
		whitelistedDevices.add("3a231c5651c8aba3");
		whitelistedDevices.add("f682a54d5b33bd69");
		whitelistedDevices.add("1958f62c897344e4");
		whitelistedDevices.add("795bba351bd734fe");
		// Computed once per process; if ANDROID_ID is null, contains returns false and the device
		// is not listed.
		whitelisted = whitelistedDevices.contains(androidId);
		// strict mode only on the listed devices
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && whitelisted) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads()
					.detectDiskWrites()
					.detectNetwork()
					.penaltyLog()
					.build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.penaltyLog()
					.penaltyDeath()
					.build());
		}
		// The statics are filled in before super.onCreate, so they are ready before any activity
		// starts.
		appContext = getApplicationContext();
		appPackage = getPackageName();
		internationalName = getString(StringIds.international);
		russianName = getString(StringIds.russian);
		kindName = getString(StringIds.kind);
		super.onCreate();
	}

	/**
	 * Returns true when at least one activity matches with MATCH_DEFAULT_ONLY, which is the set
	 * startActivity can choose from. It needs appContext, so it must be called after onCreate.
	 */
	public static boolean canHandleIntent(Intent intent) {
		PackageManager packageManager = appContext.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static boolean isWhitelisted() {
		return whitelisted;
	}
}
