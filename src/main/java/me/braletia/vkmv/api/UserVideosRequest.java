/*
 * Requests "video.getUserVideos" as a paged request. The only public constructor leaves uid, count
 * and offset unset, and the form taking a uid is private.
 */
package me.braletia.vkmv.api;

public class UserVideosRequest extends PagedRequest {

    @Override
    String getMethodName() {
        return "video.getUserVideos";
    }

    private UserVideosRequest(Long uid, Long count, Long offset) {
        super(count, offset);
        params.putValue("uid", uid);
    }

    public UserVideosRequest() {
        this(null, null, null);
    }
}
