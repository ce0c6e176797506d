// Stand-in for AppLovin's SDK (not served here): settings; placeholders play no sound anyway.
package com.applovin.sdk;

public class AppLovinSdkSettings {

    /**
     * Ignored here, whereas the real setting mutes video ads.
     */
    public void setMuted(boolean muted) {
    }
}
