// Stand-in for Google's AdMob SDK (not served here): loads a blank native ad at once; a click on
// it (see TemplateView) reaches the loader's AdListener.onAdClicked.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener listener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener onLoaded, AdListener listener) {
        this.onLoaded = onLoaded;
        this.listener = listener;
    }

    /**
     * Hands over a native ad at once, ignores the request and never reports a failure, whereas the
     * real loader fetches in the background.
     */
    public void loadAd(AdRequest request) {
        if (onLoaded != null) {
            onLoaded.onNativeAdLoaded(new NativeAd(listener));
        }
    }

    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onLoaded, listener);
        }
    }
}
