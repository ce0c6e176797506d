// Stand-in for StartApp's SDK (not served here): set-up calls, with nothing to set up.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void setTestAdsEnabled(boolean enabled) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }

    /**
     * Does nothing, whereas StartApp initializes its SDK with appId.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
