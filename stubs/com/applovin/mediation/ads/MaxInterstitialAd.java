// Stand-in for AppLovin MAX (not served here): loads at once; showAd opens a full-screen
// placeholder labelled "Anúncio" and runs onAdDisplayed and onAdRevenuePaid; a tap on it reaches
// onAdClicked, and closing it runs onAdHidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {

    private final MaxAd ad = new MaxAd(MaxAdFormat.INTERSTITIAL);
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    private final Activity activity;

    /**
     * The ad unit id is ignored here, while the real SDK loads ads for that unit.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Ready at once with no request made, unlike the real loadAd, which loads in the background
     * and may call onAdLoadFailed.
     */
    public void loadAd() {
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        TextView placeholder = new TextView(activity);
        placeholder.setText("Anúncio");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setOnClickListener(v -> listener.onAdClicked(ad));
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> listener.onAdHidden(ad));
        dialog.show();
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }
}
