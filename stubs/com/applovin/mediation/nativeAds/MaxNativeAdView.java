// Stand-in for AppLovin MAX (not served here): a native ad shown as a light grey placeholder
// labelled "Anúncio", at least 100dp high.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxNativeAdView extends TextView {

    /**
     * Not public here, unlike the real view, which apps construct themselves.
     */
    MaxNativeAdView(Context context) {
        super(context);
        setText("Anúncio");
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        setMinHeight(AppLovinSdkUtils.dpToPx(context, 100));
    }
}
