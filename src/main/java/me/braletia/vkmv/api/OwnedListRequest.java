package me.braletia.vkmv.api;

public abstract class OwnedListRequest extends ApiRequest {

    public OwnedListRequest(Integer _uid, Integer _gid, Integer count, Integer offset) {
        params.putValue("uid", _uid);
        params.putValue("gid", _gid);
        params.putValue("count", count);
        params.putValue("offset", offset);

    }
}
