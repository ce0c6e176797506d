// Stand-in for Google's AdMob native templates (not served here): the template's look; the
// placeholder shows one label, so only the background (b) is used.
package com.google.android.ads.nativetemplates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {

    final ColorDrawable background;

    private NativeTemplateStyle(ColorDrawable background) {
        this.background = background;
    }

    public static class Builder {

        private ColorDrawable background;

        public Builder b(ColorDrawable background) {
            this.background = background;
            return this;
        }

        /**
         * This setter and the ones after it down to i ignore their argument, whereas the real
         * builder applies each colour or typeface to the template.
         */
        public Builder c(ColorDrawable color) {
            return this;
        }

        public Builder d(ColorDrawable color) {
            return this;
        }

        public Builder e(Typeface typeface) {
            return this;
        }

        public Builder f(ColorDrawable color) {
            return this;
        }

        public Builder g(Typeface typeface) {
            return this;
        }

        public Builder h(ColorDrawable color) {
            return this;
        }

        public Builder i(Typeface typeface) {
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle(background);
        }
    }
}
