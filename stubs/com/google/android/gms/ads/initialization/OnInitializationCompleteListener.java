// Stand-in for Google's AdMob SDK (not served here): told when initialisation completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
