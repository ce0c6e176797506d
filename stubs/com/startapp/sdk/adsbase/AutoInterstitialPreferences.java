// Stand-in for StartApp's SDK (not served here): automatic interstitial settings, never acted on.
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {

    public AutoInterstitialPreferences setActivitiesBetweenAds(int activities) {
        // Ignores activities, which StartApp's class stores.
        return this;
    }
}
