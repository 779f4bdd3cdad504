package me.braletia.vkmv.api;

public class AudioAlbumsRequest extends OwnedListRequest {

    public AudioAlbumsRequest() {
        this(null, null, null, null);

    }

    private AudioListRequest2 fallbackRequest;

    public AudioAlbumsRequest(Integer uid, Integer gid, Integer count, Integer offset) {
        super(uid, gid, count, offset);
        if (!usesApi()) {
            fallbackRequest = new AudioListRequest2();
            params.putAll(fallbackRequest.params);
        }
    }

    @Override
    String getMethodName() {
        return usesApi() ? "audio.getAlbums" : fallbackRequest.getMethodName();
    }

}
