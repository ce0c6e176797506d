// Stand-in for Google's AdMob SDK (not served here): the status handed to the init listener.
package com.google.android.gms.ads.initialization;

/**
 * Declares no getAdapterStatusMap, unlike the real interface.
 */
public interface InitializationStatus {
}
