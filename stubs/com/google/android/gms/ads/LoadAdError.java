// Stand-in for Google's AdMob SDK (not served here): a load error; loads never fail here.
package com.google.android.gms.ads;

/**
 * Has no methods, unlike the real error with its code and message.
 */
public class LoadAdError {
}
