/*
 * An AudioListRequest with no arguments; ApiRulesTest shows it fails with
 * UserAuthenticationRequired when no token is stored.
 */
package me.braletia.vkmv.api;

public class AudioPageRequest extends AudioListRequest {

    public AudioPageRequest() {
        // Every argument is null, and parseResponse reads this type as a plain track list.
        super(null, null, null, null, null, null, null);
    }

}
