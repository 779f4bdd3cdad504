package me.braletia.vkmv.net;

public class Settings2 extends ApiRequest {

    @Override
    protected String getPath() {
        return TranceRequest.decrypt("");
    }
}
