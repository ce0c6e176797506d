// Stand-in for StartApp's SDK (not served here): interstitials; nothing is loaded or shown.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public enum AdMode {
        FULLPAGE
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }

    /**
     * Loads nothing, whereas StartApp fetches an interstitial.
     */
    public void loadAd(AdMode mode) {
    }
}
