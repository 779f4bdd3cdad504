/*
 * Video search that always reports usesApi() as true, so the constructor and setQuality take the
 * API branches and send "hd". Default sort and quality come from the shared search options, and
 * the static setters save them there.
 */
package me.braletia.vkmv.api;

import me.braletia.vkmv.PrefsUtil;

import org.apache.commons.lang3.ArrayUtils;

public class VideoSearchRequest extends AbstractSearchRequest {

    @Override
    String getMethodName() {
        return usesApi() ? "video.search" : "search";
    }

    @Override
    boolean usesApi() {
        return true;
    }

    private VideoSearchRequest(String q, Byte sort, Byte hd, Long count, Long offset) {
        super(q, sort, count, offset);
        if (usesApi()) {
            params.putValue("hd", hd);
        } else {
            params.putStringValue("c[section]", "video");
            altParams.putStringValue("c[section]", "video");
            if (hd == 0) params.putValue("c[quality]", -1);
            else params.putValue("c[quality]", hd);
        }
    }

    public VideoSearchRequest(String q) {
        // Sort and quality are read from the saved options each time a request is built.
        this(q, getSearchSort(), getSearchQuality(), null, null);
    }

    public VideoSearchRequest() {
        this("");
    }

    public void setQuality(byte quality) {
        if (usesApi()) params.putValue("hd", quality);
        else {
            if (quality == 0) params.putValue("c[quality]", -1);
            else params.putValue("c[quality]", quality);
        }
    }

    public static void setSearchQuality(int i) {
        searchOptionsEditor.putInt("video_search_quality", i);
        PrefsUtil.save(searchOptionsEditor);
    }

    public static void setSearchSort(int i) {
        searchOptionsEditor.putInt("video_search_sort", i);
        PrefsUtil.save(searchOptionsEditor);
    }

    public static byte getSearchQuality() {
        // Quality defaults to 1 when nothing was saved.
        return (byte) searchOptions.getInt("video_search_quality", 1);
    }

    public static byte getSearchSort() {
        // Sort defaults to 2 when nothing was saved.
        return (byte) searchOptions.getInt("video_search_sort", 2);
    }

    public static String[] qualityOptions() {
        // Keeps indices 0 and 1 only, so the result is {"240", "480"}.
        return ArrayUtils.subarray(new String[]{"240", "480", "720"}, 0, 2);
    }
}
