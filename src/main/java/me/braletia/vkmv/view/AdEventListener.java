/*
 * Ad listener that ignores received ads and reacts only to failures.
 */
package me.braletia.vkmv.view;

import com.google.ads.AdListener;
import com.google.ads.AdView;

import me.braletia.vkmv.net.SettingsRequest;

/**
 * When no ad came, asks the backend for a new publisher id.
 */
class AdEventListener implements AdListener {

    @Override
    public void onReceiveAd(final AdView ad) {
    }

    @Override
    public void onFailedToReceiveAd(final AdView ad) {
        // Each failure sends its own request, with this listener handed to the callback.
        new SettingsRequest().execute(new PublisherIdCallback(this));
    }
}
