// Stand-in for Google's AdMob SDK (not served here): events of a full-screen (interstitial) ad.
package com.google.android.gms.ads;

/**
 * Lacks the real callback's onAdImpression and onAdFailedToShowFullScreenContent.
 */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
