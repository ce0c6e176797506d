// Stand-in for Google's ad consent SDK (not served here): an update answers at once, status unknown.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static final ConsentInformation INSTANCE = new ConsentInformation();

    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Answers UNKNOWN at once and ignores the ids, where the real update asks a server.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }
}
