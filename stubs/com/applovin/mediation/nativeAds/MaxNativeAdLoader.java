// Stand-in for AppLovin MAX (not served here): loadAd hands over at once a MaxNativeAdView
// placeholder whose click reaches onNativeAdClicked.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

public class MaxNativeAdLoader {

    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        MaxAd ad = new MaxAd(MaxAdFormat.NATIVE);
        MaxNativeAdView view = new MaxNativeAdView(context);
        view.setOnClickListener(v -> listener.onNativeAdClicked(ad));
        listener.onNativeAdLoaded(view, ad);
    }

    /**
     * Does nothing here, whereas the real loader frees the native ad's resources.
     */
    public void destroy(MaxAd ad) {
    }
}
