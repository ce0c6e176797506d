// Stand-in for Google's ad consent SDK (not served here): a form that shows nothing; m() (load)
// answers c() (loaded) and n() (show) answers d() (opened).
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {

    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void m() {
        if (listener != null) {
            listener.c();
        }
    }

    /**
     * Shows nothing and never calls onConsentFormClosed, whereas the real form opens a dialog and
     * reports the user's choice when it closes.
     */
    public void n() {
        if (listener != null) {
            listener.d();
        }
    }

    public static class Builder {

        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        // j() and i() pick which choices the form offers; this form offers none.
        public Builder j() {
            return this;
        }

        public Builder i() {
            return this;
        }

        public ConsentForm g() {
            return new ConsentForm(listener);
        }
    }
}
