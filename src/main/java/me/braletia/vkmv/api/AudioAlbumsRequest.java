/*
 * Lists audio albums through "audio.getAlbums" when usesApi() holds. Otherwise it borrows the
 * parameters and method name of an AudioPageRequest built in the constructor.
 */
package me.braletia.vkmv.api;

public class AudioAlbumsRequest extends OwnedListRequest {

    public AudioAlbumsRequest() {
        this(null, null, null, null);

    }

    /**
     * Set only when usesApi() is false, the one case in which getMethodName() reads it.
     */
    private AudioPageRequest fallbackRequest;

    public AudioAlbumsRequest(Integer uid, Integer gid, Integer count, Integer offset) {
        super(uid, gid, count, offset);
        if (!usesApi()) {
            fallbackRequest = new AudioPageRequest();
            params.putAll(fallbackRequest.params);
        }
    }

    @Override
    String getMethodName() {
        return usesApi() ? "audio.getAlbums" : fallbackRequest.getMethodName();
    }

}
