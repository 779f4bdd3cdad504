/*
 * An ApiRequest whose only override is its path, taken from TranceRequest.decrypt.
 */
package me.braletia.vkmv.net;

public class SettingsRequest extends ApiRequest {

    @Override
    protected String getPath() {
        return TranceRequest.decrypt("");
    }
}
