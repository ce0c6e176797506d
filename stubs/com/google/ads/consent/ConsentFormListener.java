// Stand-in for Google's ad consent SDK (not served here): events of the consent form; c() loaded,
// d() opened.
package com.google.ads.consent;

public interface ConsentFormListener {

    void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree);

    void c();

    void onConsentFormError(String reason);

    void d();
}
