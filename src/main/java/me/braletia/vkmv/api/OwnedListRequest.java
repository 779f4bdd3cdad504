/*
 * Base for list requests scoped to a user or group. It puts uid, gid, count and offset into params
 * under the same keys in either mode.
 */
package me.braletia.vkmv.api;

public abstract class OwnedListRequest extends ApiRequest {

    public OwnedListRequest(Integer uid, Integer gid, Integer count, Integer offset) {
        params.putValue("uid", uid);
        params.putValue("gid", gid);
        params.putValue("count", count);
        params.putValue("offset", offset);

    }
}
