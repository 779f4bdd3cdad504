/*
 * Adds only a className constant to MediaTabFragment.
 */
package me.braletia.vkmv.listing;

public class SearchPage extends MediaTabFragment {
    public static final String className = SearchPage.class.getName();
}
