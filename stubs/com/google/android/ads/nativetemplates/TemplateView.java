// Stand-in for Google's AdMob native templates (not served here): shows a native ad as a
// placeholder labelled "Anúncio"; a click on it reaches the AdLoader's AdListener.onAdClicked.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends TextView {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.background != null) {
            setBackground(styles.background);
        }
    }

    /**
     * Shows a fixed label whatever the ad holds, where the real template fills in the ad's
     * headline, icon and other assets.
     */
    public void setNativeAd(NativeAd ad) {
        setText("Anúncio");
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setMinHeight(Math.round(100 * getResources().getDisplayMetrics().density));
        if (getBackground() == null) {
            setBackgroundColor(0xFFE0E0E0);
        }
        setOnClickListener(v -> ad.performClick());
    }
}
