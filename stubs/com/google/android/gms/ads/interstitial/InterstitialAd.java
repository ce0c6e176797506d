// Stand-in for Google's AdMob SDK (not served here): loads at once; showing it opens a full-screen
// placeholder labelled "Anúncio" and runs onAdShowedFullScreenContent; a tap on it reaches
// onAdClicked, and closing it runs onAdDismissedFullScreenContent.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private FullScreenContentCallback callback = new FullScreenContentCallback() { };

    private InterstitialAd() {
    }

    /**
     * Succeeds at once on the caller's thread and ignores the unit id and request, where the real
     * load is asynchronous and may fail.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Anúncio");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setOnClickListener(v -> callback.onAdClicked());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
        dialog.show();
        callback.onAdShowedFullScreenContent();
    }
}
