/*
 * Search host for music: points the base class at MusicSearchFragment by tag and by class. Both
 * are assigned before super.onCreate runs.
 */
package me.braletia.vkmv.listing;

import android.os.Bundle;

public class MusicSearchActivity extends SearchFragment {
    public static final String className = MusicSearchActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        tag = MusicSearchFragment.className;
        dialogClass = MusicSearchFragment.class;
        super.onCreate(savedInstanceState);
    }
}
