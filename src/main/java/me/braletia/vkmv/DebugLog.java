/*
 * Writes debug messages to the Android log only when App.isWhitelisted() is true; otherwise each
 * call does nothing.
 */
package me.braletia.vkmv;

import android.util.Log;

public class DebugLog {

	public static void log(Object message) {
		DebugLog.log("debug", message);
	}
	
	public static void log(String tag, Object message) {
		if (App.isWhitelisted()) {
			// A null message is logged as the text "null". An Exception goes to printStackTrace,
			// so the tag is not used for it.
			if (message == null)
				Log.i(tag, "null");
			else if (message instanceof Exception)
				((Exception)message).printStackTrace();			
			else
				Log.i(tag, message.toString());
		}
	}
	
}
