// Stand-in for Google's ad consent SDK (not served here): told the result of a consent update.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus status);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
