/*
 * Resolves the launcher activity from the app's manifest, starts it under Robolectric and walks
 * its view tree, printing each visible WebView's URL and Button's label.
 */
package com.lanvinex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does, with Robolectric as its host: it launches the activity
 * that the manifest names MAIN/LAUNCHER and prints what its screen shows. Run it with the
 * README's start command; the ordinary test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null if no activity is declared MAIN/LAUNCHER, which fails the next line with a
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible, like a
        // normal launch.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("Screen: " + type.getSimpleName() + " \u2014 " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // WebView is itself a ViewGroup, so it must be tested before the ViewGroup branch or its
        // internals would be walked instead of its URL printed.
        if (view instanceof WebView) {
            System.out.println("Page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
