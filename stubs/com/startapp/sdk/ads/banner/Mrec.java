// Stand-in for StartApp's SDK (not served here): a medium rectangle placeholder, at least 250dp high.
package com.startapp.sdk.ads.banner;

import android.content.Context;

public class Mrec extends Banner {

    public Mrec(Context context) {
        super(context, null);
        // Only sets a height, whereas StartApp's Mrec loads an ad.
        setMinHeight(Math.round(250 * getResources().getDisplayMetrics().density));
    }
}
