// Stand-in for Google's AdMob SDK (not served here): an ad request; nothing is sent anywhere.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The keyword is dropped here, unlike the real request, which sends it along for
         * targeting.
         */
        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
