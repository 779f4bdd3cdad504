/*
 * Fetches an owner's audio tracks, optionally limited to one album. API mode adds "aids" and
 * "need_user" for "audio.get"; page mode adds "act" and "al" for the "audio" endpoint.
 */
package me.braletia.vkmv.api;

public class AudioListRequest extends OwnerRequest {


    public AudioListRequest(Long id, Long gid, Long aid, String aids, Long needUser, Long count, Long offset) {
        super(id, gid, count, offset);
        if (usesApi()) {
            params.putStringValue("aids", aids);
            params.putValue("need_user", needUser);
        } else {
            params.putStringValue("act", "load_audios_silent");
            params.putValue("al", 1);
        }
        // The album id is sent under the same key in both modes.
        params.putValue("album_id", aid);
    }

    /**
     * Leaves aids, need_user, count and offset unset.
     */
    public AudioListRequest(Long id, Long gid, Long aid) {
        this(id, gid, aid, null, null, null, null);
    }

    @Override
    String getMethodName() {
        return usesApi() ? "audio.get" : "audio";
    }
}
