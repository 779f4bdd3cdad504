/*
 * Audio list request that sets only the third of the seven inherited constructor arguments, the
 * given id.
 */
package me.braletia.vkmv.api;

public class AlbumRequest extends AudioListRequest {

    public AlbumRequest(long id) {
        super(null, null, Long.valueOf(id), null, null, null, null);
    }

}
