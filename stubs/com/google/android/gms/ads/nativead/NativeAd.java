// Stand-in for Google's AdMob SDK (not served here): a blank native ad that reports clicks to the
// AdListener of the AdLoader that made it.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

public class NativeAd {

    private final AdListener listener;

    /**
     * Public here, whereas real native ads come only from an AdLoader.
     */
    public NativeAd(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the view that shows the ad when it is clicked.
     */
    public void performClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd ad);
    }
}
