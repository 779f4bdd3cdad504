package me.braletia.vkmv.api;

public abstract class PagedRequest extends ApiRequest {

    public PagedRequest(Long _count, Long offset) {
        params.putValue("offset", offset);
        params.putValue("count", _count);

    }

    public void setOffset(long offset) {
        params.putValue("offset", offset);
    }
}
