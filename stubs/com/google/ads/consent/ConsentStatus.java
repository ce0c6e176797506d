// Stand-in for Google's ad consent SDK (not served here): the user's consent; always unknown here.
package com.google.ads.consent;

/**
 * Lacks the real PERSONALIZED and NON_PERSONALIZED values.
 */
public enum ConsentStatus {
    UNKNOWN
}
