/*
 * Thin wrappers that write a preferences edit in one of two ways.
 */
package me.braletia.vkmv;

import android.content.SharedPreferences.Editor;

/**
 * Stores preference edits: save writes in the background, commit before it returns.
 */
public final class PrefsUtil {

	public static void save(Editor editor) {
		editor.apply();
	}

	public static void commit(Editor editor) {
		// The boolean that tells whether the write succeeded is dropped.
		editor.commit();
	}
}
