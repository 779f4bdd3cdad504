/*
 * Video search side list that loads video albums through VideoAlbumsRequest; SearchResultAdapter
 * tests for this type to list video sections.
 */
package me.braletia.vkmv.listing;

import me.braletia.vkmv.api.VideoAlbumsRequest;

public class VideoSearchFragment extends SideListFragmentBase {
    public static final String className = VideoSearchFragment.class.getName();

    public VideoSearchFragment() {
        loader = new VideoAlbumsRequest();
    }
}
