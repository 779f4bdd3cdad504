package me.braletia.vkmv.api;

public class AudioListRequest2 extends AudioListRequest {

    public AudioListRequest2() {
        // Every argument is null, and parseResponse reads this type as a plain track list.
        super(null, null, null, null, null, null, null);
    }

}
