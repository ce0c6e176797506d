/*
 * Each test builds a fresh MainActivity and checks the toolbar title, the banner, the menu's about
 * dialog and speech intent, and the two testament tabs. Splash.adsAllowed is static, so each
 * test's changes are undone after it.
 */
package com.lanvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BibleTabsTest {

    /**
     * Idling the main looper runs the tasks the activity posts during setup, such as loading
     * pages, before assertions.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The static flag would otherwise stay false for later tests in the same JVM.
     */
    @After
    public void allowAds() {
        Splash.adsAllowed = true;
    }

    @Test
    public void opensWithTheAppNameAndABannerOnlyWhileAdsAreAllowed() {
        Splash.adsAllowed = true;
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.app_name),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        FrameLayout ads = activity.findViewById(R.id.ad_view_container);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);

        // The flag is read when the screen is built, so a second activity is created to see the ad
        // container empty and gone.
        Splash.adsAllowed = false;
        ads = start().findViewById(R.id.ad_view_container);
        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void menuShowsAboutAndStartsSpeechInPortuguese() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_sobre);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals(activity.getString(R.string.alert_sobre),
                ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_mic);
        // Robolectric records the intent instead of starting the recognizer, so its action and
        // language can be checked.
        Intent speech = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        assertEquals("pt-BR", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // From here startActivity throws ActivityNotFoundException for intents no installed
        // activity handles, which drives VoiceInputLauncher's toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_mic);
        assertEquals("Reconhecimento de voz não disponível neste aparelho", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsShowBothTestamentsAndATabTapShowsItsPage() {
        MainActivity activity = start();
        // The SlidingTabLayout's only child is its TabStrip, one TextView per page.
        ViewGroup strip = (ViewGroup) activity.tabs.getChildAt(0);
        assertEquals(2, strip.getChildCount());
        assertEquals("Antigo Testamento", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Novo Testamento", ((TextView) strip.getChildAt(1)).getText().toString());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The tab click calls setCurrentItem(1); idling lets the pager finish before its position
        // and pages are read.
        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        WebView shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's horizontal scroll
            // offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = (WebView) pager.getChildAt(i);
            }
        }
        assertEquals("file:///android_asset/www/livros/novo.html", shadowOf(shown).getLastLoadedUrl());
    }
}
