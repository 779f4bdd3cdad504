/*
 * Puts offset and count into params at construction. setOffset replaces the offset, so one request
 * can be executed again page by page.
 */
package me.braletia.vkmv.api;

public abstract class PagedRequest extends ApiRequest {

    public PagedRequest(Long count, Long offset) {
        params.putValue("offset", offset);
        params.putValue("count", count);

    }

    public void setOffset(long offset) {
        params.putValue("offset", offset);
    }
}
