// Stand-in for the ad SDK's listener (no ad network here): hears whether an ad came.
package com.google.ads;

public interface AdListener {
    void onReceiveAd(AdView ad);

    void onFailedToReceiveAd(AdView ad);
}
