/*
 * Paged request for a user's or group's content; the user id key is "uid" in API mode and "id"
 * otherwise.
 */
package me.braletia.vkmv.api;

public abstract class OwnerRequest extends PagedRequest {

    public OwnerRequest(Long uid, Long gid, Long count, Long offset) {
        super(count, offset);
        params.putValue("gid", gid);
        params.putValue(usesApi() ? "uid" : "id", uid);
    }

}
