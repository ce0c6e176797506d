// Stand-in for StartApp's SDK (not served here): a banner filled at construction (onReceiveAd) as
// a light grey placeholder labelled "Anúncio", at least 50dp high; a click reaches onClick.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Context context, BannerListener listener) {
        super(context);
        setText("Anúncio");
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        setMinHeight(Math.round(50 * getResources().getDisplayMetrics().density));
        if (listener != null) {
            setOnClickListener(listener::onClick);
            // Reports onReceiveAd at once without loading anything, whereas StartApp's Banner
            // fetches its ad asynchronously.
            listener.onReceiveAd(this);
        }
    }
}
