// Stand-in for AppLovin MAX (not served here): told of the revenue of a shown ad.
package com.applovin.mediation;

public interface MaxAdRevenueListener {

    void onAdRevenuePaid(MaxAd ad);
}
