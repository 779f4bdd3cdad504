/*
 * Search host for video: points the base class at VideoSearchFragment by tag and by class. Both
 * are assigned before super.onCreate runs.
 */
package me.braletia.vkmv.listing;

import android.os.Bundle;

public class VideoSearchActivity extends SearchFragment {
    public static final String className = VideoSearchActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        tag = VideoSearchFragment.className;
        dialogClass = VideoSearchFragment.class;
        super.onCreate(savedInstanceState);
    }
}
