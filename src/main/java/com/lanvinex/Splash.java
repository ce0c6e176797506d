/*
 * The click count persists in the default SharedPreferences under CLIQUES_ANUNCIOS, but the
 * verdict lives only in the static adsAllowed field.
 */
package com.lanvinex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Ad-click guard: the clicks on ads are counted in the app's preferences and, once the count
 * reaches the remote-config limit f_b_c, the screens stop loading and showing ads.
 */
public class Splash {

    /**
     * Starts true in every new process and is only cleared by onAdClick, so after a restart ads
     * show again until the next click re-checks the stored count.
     */
    public static boolean adsAllowed = true;

    public static void onAdClick(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int clicks = prefs.getInt("CLIQUES_ANUNCIOS", 0) + 1;
        prefs.edit().putInt("CLIQUES_ANUNCIOS", clicks).apply();
        // With a limit of 3, the third click stores 3 and 3 >= 3 clears the flag; every later
        // click keeps it cleared.
        if (clicks >= RemoteConfigHelper.getFbc()) {
            adsAllowed = false;
        }
    }
}
