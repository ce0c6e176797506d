// Stand-in for AppLovin MAX (not served here): a blank placeholder ad that earns nothing.
package com.applovin.mediation;

/**
 * getRevenue always gives 0 here, where the real MaxAd reports the ad's estimated revenue.
 */
public class MaxAd {

    private final MaxAdFormat format;

    public MaxAd(MaxAdFormat format) {
        this.format = format;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "Placeholder";
    }

    public double getRevenue() {
        return 0;
    }

    public String getRevenuePrecision() {
        return "";
    }
}
