package me.braletia.vkmv.view;

import com.google.ads.AdListener;
import com.google.ads.AdView;

import me.braletia.vkmv.net.Settings2;

/**
 * When no ad came, asks the backend for a new publisher id.
 */
class AdEventListener implements AdListener {

    @Override
    public void onReceiveAd(final AdView ad) {
    }

    @Override
    public void onFailedToReceiveAd(final AdView ad) {
        new Settings2().execute(new PublisherIdCallback(this));
    }
}
