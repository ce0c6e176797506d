/*
 * Checks AdManager for each provider number it takes, 1, 2 and 3, on a plain AppCompatActivity.
 * Banners and natives must land in their holder and make it visible. Interstitials must show as
 * dialogs and be replaced after closing. Nothing may load while Splash.adsAllowed is false. That
 * flag is static and shared, so setUp and allowAdsAgain reset it to true around every test. The
 * click test counts ad clicks in the default preferences and expects the flag to drop at the
 * configured limit.
 */
package com.lanvinex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.lanvinex.MainActivityStart;
import com.lanvinex.R;
import com.lanvinex.Splash;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private static final AdUnitIds IDS = new AdUnitIds("ca-app-pub-0000000000000000/0000000000", "YOUR_MAX_AD_UNIT_ID", "");

    private Activity activity;

    @Before
    public void setUp() {
        Splash.adsAllowed = true;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void allowAdsAgain() {
        Splash.adsAllowed = true;
    }

    private FrameLayout holder() {
        FrameLayout holder = new FrameLayout(activity);
        // Holders start GONE, so a test can see the manager switch them to VISIBLE.
        holder.setVisibility(View.GONE);
        return holder;
    }

    /**
     * Fails unless an ad dialog is showing, then closes it and drains the looper so the manager's
     * close handling runs before the next step.
     */
    private static Dialog closeShownAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    @Test
    public void bannerOfEachProviderFillsTheHolder() {
        // Expected heights in pixels are 50 dp for a banner and 250 dp for a medium rectangle. At
        // density 2.0, for example, they are 100 and 500.
        int banner = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        int mrec = Math.round(250 * activity.getResources().getDisplayMetrics().density);
        // Rows give the provider, whether a medium rectangle is wanted, the exact view class and
        // its height. Provider 3 has separate Banner and Mrec classes, so its height is not
        // checked.
        Object[][] table = {
                {1L, false, AdView.class, banner}, {1L, true, AdView.class, mrec},
                {2L, false, MaxAdView.class, banner}, {2L, true, MaxAdView.class, mrec},
                {3L, false, Banner.class, null}, {3L, true, Mrec.class, null},
        };
        for (Object[] row : table) {
            FrameLayout holder = holder();
            new AdManager(activity, (Long) row[0]).loadBanner(holder, IDS, (Boolean) row[1]);
            assertEquals(View.VISIBLE, holder.getVisibility());
            View ad = holder.getChildAt(0);
            // assertSame on the class requires that exact class, not a subclass.
            assertSame(row[2], ad.getClass());
            if (row[3] != null) {
                assertEquals(row[3], ad.getLayoutParams().height);
            }
        }
    }

    @Test
    public void interstitialShowsOnTheNextMenuTapAndAnotherLoadsAfterIt() {
        // Drops the start screen's background tasks so that only ads produce dialogs.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        MainActivityStart start = Robolectric.buildActivity(MainActivityStart.class).setup().get();
        // Building the start screen shows no ad; the interstitial waits for a menu tap.
        assertNull(ShadowDialog.getLatestDialog());
        start.findViewById(R.id.novo).performClick();
        Dialog first = closeShownAd();
        start.findViewById(R.id.antigo).performClick();
        // A different dialog proves a new interstitial was loaded after the first closed, rather
        // than the old one being shown again.
        assertNotSame(first, closeShownAd());

        // Provider 2 is driven directly: one load, then each show after a close must bring a fresh
        // ad.
        AdManager max = new AdManager(activity, 2L);
        max.loadInterstitial(IDS);
        max.showInterstitial();
        first = closeShownAd();
        max.showInterstitial();
        assertNotSame(first, closeShownAd());
    }

    @Test
    public void nativeAdFillsTheHolderOfItsProvider() {
        TemplateView template = new TemplateView(activity, null);
        template.setVisibility(View.GONE);
        FrameLayout maxHolder = holder();
        // Provider 1 fills the TemplateView and colors it with the accent color, leaving the other
        // holder hidden. Provider 2 does the reverse with a MaxNativeAdView.
        new AdManager(activity, 1L).loadNative(template, maxHolder, IDS);
        assertEquals(View.VISIBLE, template.getVisibility());
        assertEquals(activity.getColor(R.color.accent), ((ColorDrawable) template.getBackground()).getColor());
        assertEquals(View.GONE, maxHolder.getVisibility());

        // Hidden again, so the provider 2 check proves the template stays hidden.
        template.setVisibility(View.GONE);
        new AdManager(activity, 2L).loadNative(template, maxHolder, IDS);
        assertEquals(View.VISIBLE, maxHolder.getVisibility());
        assertTrue(maxHolder.getChildAt(0) instanceof MaxNativeAdView);
        assertEquals(View.GONE, template.getVisibility());
    }

    @Test
    public void nothingLoadsOrShowsWhileAdsAreNotAllowed() {
        // With ads off, no provider may add views, change visibility or show an interstitial.
        Splash.adsAllowed = false;
        for (long provider = 1; provider <= 3; provider++) {
            AdManager manager = new AdManager(activity, provider);
            FrameLayout holder = holder();
            TemplateView template = new TemplateView(activity, null);
            template.setVisibility(View.GONE);
            manager.loadBanner(holder, IDS, false);
            manager.loadNative(template, holder, IDS);
            manager.loadInterstitial(IDS);
            manager.showInterstitial();
            assertEquals(0, holder.getChildCount());
            assertEquals(View.GONE, holder.getVisibility());
            assertEquals(View.GONE, template.getVisibility());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void everyAdClickCountsAndAtTheLimitAdsStop() {
        FrameLayout admobBanner = holder();
        FrameLayout maxBanner = holder();
        FrameLayout startAppBanner = holder();
        FrameLayout maxNative = holder();
        TemplateView admobNative = new TemplateView(activity, null);
        new AdManager(activity, 1L).loadBanner(admobBanner, IDS, false);
        new AdManager(activity, 2L).loadBanner(maxBanner, IDS, false);
        new AdManager(activity, 3L).loadBanner(startAppBanner, IDS, false);
        new AdManager(activity, 1L).loadNative(admobNative, maxNative, IDS);
        new AdManager(activity, 2L).loadNative(admobNative, maxNative, IDS);

        // Five ads across the three providers. Clicks keep counting in CLIQUES_ANUNCIOS even after
        // the flag has dropped.
        View[] ads = {admobBanner.getChildAt(0), maxBanner.getChildAt(0), admobNative,
                startAppBanner.getChildAt(0), maxNative.getChildAt(0)};
        // f_b_c, the limit, is 3 in the bundled remote config.
        for (int i = 0; i < ads.length; i++) {
            // Clicks 1 to 3 find the flag true; the third reaches the limit, so clicks 4 and 5
            // find it false.
            assertEquals(i < 3, Splash.adsAllowed);
            ads[i].performClick();
            assertEquals(i + 1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("CLIQUES_ANUNCIOS", 0));
        }
        assertFalse(Splash.adsAllowed);
        FrameLayout later = holder();
        // Once the limit is reached, a new banner adds nothing.
        new AdManager(activity, 1L).loadBanner(later, IDS, false);
        assertEquals(0, later.getChildCount());
    }
}
