// Stand-in for AppLovin MAX (not served here): ad formats.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;

public enum MaxAdFormat {
    BANNER("BANNER", "Banner"),
    MREC("MREC", "MREC"),
    INTERSTITIAL("INTER", "Interstitial"),
    NATIVE("NATIVE", "Native");

    private final String label;
    private final String displayName;

    MaxAdFormat(String label, String displayName) {
        this.label = label;
        this.displayName = displayName;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Height in dp: 50 for a banner, 250 for an MREC.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        // The activity is ignored and the height is fixed, whereas the real SDK works out an
        // adaptive banner height from the screen width.
        return new AppLovinSdkUtils.Size(this == MREC ? 250 : 50);
    }
}
