// Stand-in for Google's AdMob SDK (not served here): a banner that, once loaded, is a light grey
// placeholder labelled "Anúncio"; a click on it reaches AdListener.onAdClicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = Math.round(size.width * density);
        params.height = Math.round(size.height * density);
        setLayoutParams(params);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads at once and ignores the request, whereas the real banner fetches in the background and
     * may call onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        setText("Anúncio");
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * pause, resume and destroy do nothing here.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
