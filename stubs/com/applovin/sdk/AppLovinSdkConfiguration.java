// Stand-in for AppLovin's SDK (not served here): the configuration handed to the init listener.
package com.applovin.sdk;

/**
 * Carries no values, unlike the real configuration, which reports details such as the country
 * code.
 */
public class AppLovinSdkConfiguration {
}
