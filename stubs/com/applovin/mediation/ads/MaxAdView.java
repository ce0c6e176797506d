// Stand-in for AppLovin MAX (not served here): a banner (50dp high, full width) or MREC
// (300x250dp) that loadAd fills at once with a light grey placeholder labelled "Anúncio",
// calling onAdLoaded then onAdDisplayed; a click on it reaches onAdClicked.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdView extends TextView {

    private final MaxAd ad;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        ad = new MaxAd(format);
        boolean mrec = format == MaxAdFormat.MREC;
        setLayoutParams(new ViewGroup.LayoutParams(
                mrec ? AppLovinSdkUtils.dpToPx(context, 300) : ViewGroup.LayoutParams.MATCH_PARENT,
                AppLovinSdkUtils.dpToPx(context, mrec ? 250 : 50)));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * The pair is dropped here, whereas the real view passes such parameters on with its ad
     * requests.
     */
    public void setExtraParameter(String key, String value) {
    }

    /**
     * Succeeds at once on the caller's thread, where the real loadAd fetches in the background and
     * may call onAdLoadFailed.
     */
    public void loadAd() {
        setText("Anúncio");
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        if (listener != null) {
            listener.onAdLoaded(ad);
            listener.onAdDisplayed(ad);
        }
    }
}
