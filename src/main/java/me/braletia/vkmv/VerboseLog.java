/*
 * Forwards verbose messages to Log.v only when App.isWhitelisted() is true.
 */
package me.braletia.vkmv;

import android.util.Log;

public class VerboseLog {

	public static void verbose(String tag, String message) {
		if (App.isWhitelisted())
			Log.v(tag, message);
	}
	
}
