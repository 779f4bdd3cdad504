/*
 * Audio search built on AbstractSearchRequest. In page mode both the real and the probe parameter
 * sets are tagged with the audio section, so the throttling probe searches the same section. The
 * preferred music sort is also kept in the shared search options.
 */
package me.braletia.vkmv.api;

import me.braletia.vkmv.PrefsUtil;

public class AudioSearchRequest extends AbstractSearchRequest {

    /**
     * autocomplete and lyrics are accepted but never put into params.
     */
    private AudioSearchRequest(String q, Integer autocomplete, Byte sort, Integer lyrics, Long count, Long offset) {
        super(q, sort, count, offset);
        if (!usesApi()) {
            params.putStringValue("c[section]", "audio");
            altParams.putStringValue("c[section]", "audio");
        }
    }

    public AudioSearchRequest(String q) {
        this(q, null, null, null, null, null);
    }

    public AudioSearchRequest() {
        this(null);
    }

    @Override
    String getMethodName() {
        return usesApi() ? "audio.search" : "search";
    }

    public static void setMusicSearchSort(int i) {
        searchOptionsEditor.putInt("music_search_sort", i);
        PrefsUtil.save(searchOptionsEditor);
    }

    public static byte getMusicSearchSort() {
        // Defaults to 0 when nothing was saved; the stored int is narrowed to a byte.
        return (byte) searchOptions.getInt("music_search_sort", 0);
    }

}
