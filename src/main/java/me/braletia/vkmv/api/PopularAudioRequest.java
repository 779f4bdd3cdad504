/*
 * Search request that, when the API is not used, asks the audio page with act get_popular and al 1
 * in place of the inherited method name.
 */
package me.braletia.vkmv.api;

public class PopularAudioRequest extends AudioSearchRequest {

    public PopularAudioRequest() {
        if (!usesApi()) {
            params.putStringValue("act", "get_popular");
            params.putValue("al", 1);
        }
    }

    @Override
    String getMethodName() {
        return usesApi() ? super.getMethodName() : "audio";
    }

}
