/*
 * Sort options for music search. The labels come from music_sort_array and are indexed by the mode
 * AudioSearchRequest stores, so they are loaded before the menu is built.
 */
package me.braletia.vkmv.listing;

import android.os.Bundle;

import me.braletia.vkmv.ArrayIds;

public class MusicSortFragment extends SortableFragment {
    public static final String className = MusicSortFragment.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        sortLabels = searchActivity.getResources().getStringArray(ArrayIds.music_sort_array);
        super.onCreate(savedInstanceState);
    }
}
