/*
 * Puts three ad networks behind one integer switch, adProvider, which the constructor sets: 1 uses
 * Google Mobile Ads (AdMob), 2 uses AppLovin MAX and 3 uses StartApp. Each public load or show
 * method returns at once when Splash.adsAllowed is false, and otherwise hands off to a helper for
 * the active provider. Interstitial loaders store their ad in the fields admobInterstitial,
 * maxInterstitial and startAppAd, and the show methods read those fields later, so
 * loadInterstitial has to run before showInterstitial. Banners and native ads are added as
 * children of holder views that the caller passes in. Each click handler in the class calls
 * Splash.onAdClick and then logs a Firebase Analytics event, and MAX impressions and revenue are
 * logged as AD_IMPRESSION events.
 */
package com.lanvinex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.lanvinex.R;
import com.lanvinex.Splash;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.internal.special.SpecialsBridge;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.concurrent.TimeUnit;

public class AdManager
{
    /**
     * For providers 1 and 2 this is set to true later, from the SDK's initialization callback; for
     * provider 3 it is set at once. Only the constructor reads it.
     */
    public boolean initialized = false;

    final String tag = AdManager.class.getSimpleName();
    /**
     * Any value other than 1, 2 or 3 matches no case in any switch in this class, so no ad is
     * loaded or shown.
     */
    public int adProvider = 1; // 1 = admob, 2 = max, 3 = startapp
    /**
     * Used by the log*Click methods; the MAX listeners get their own FirebaseAnalytics instance
     * instead.
     */
    private FirebaseAnalytics analytics;

    /**
     * Several paths cast this to Activity: showing an AdMob interstitial, building a MAX
     * interstitial and sizing a MAX adaptive banner. A non-Activity Context throws
     * ClassCastException on those paths.
     */
    final Context context;

    /**
     * Set only by loadInterstitial for provider 2; showMaxInterstitial dereferences it.
     */
    private MaxInterstitialAd maxInterstitial;
    /**
     * Written by InterstitialLoadCallback: set when an ad loads, set back to null after a
     * dismissal or a failed load.
     */
    InterstitialAd admobInterstitial;
    private StartAppAd startAppAd;
    /**
     * Counts MAX interstitial load failures in a row; it sets the retry delay and goes back to
     * zero when a load succeeds.
     */
    private int failCount;
    /**
     * The most recent MAX native ad, kept so that it can be destroyed when a newer one arrives.
     */
    private MaxAd maxNativeAd;
    private MaxNativeAdLoader maxNativeLoader;
    private NativeAd admobNativeAd;

    public AdManager(@NonNull final Context context,Long sdkAtual)
    {
        this.analytics = FirebaseAnalytics.getInstance(context);// Obtenha a instância de FirebaseAnalytics

        this.context = context;
        // Converts the Long to int through its decimal text. For example, 2L becomes "2" and then
        // 2. A null sdkAtual becomes "null", and parseInt rejects that with NumberFormatException.
        adProvider = Integer.parseInt(String.valueOf(sdkAtual));

        if (!initialized)
        {
            switch (adProvider)
            {
                case 1: // admob google
                    // Initialization runs asynchronously, so initialized turns true only when this
                    // callback fires.
                    MobileAds.initialize(context, new OnInitializationCompleteListener()
                    {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus)
                        {
                            AdManager.this.initialized = true;
                        }
                    });
                    MobileAds.setAppMuted(true); //<--- false aqui vai tocar o audio do video
                    break;
                case 2: // max
                    // Muting and the mediation provider are set on the shared SDK instance before
                    // initializeSdk starts it.
                    AppLovinSdk.getInstance(context).getSettings().setMuted(true);
                    AppLovinSdk.getInstance(context).setMediationProvider("max");
                    AppLovinSdk.initializeSdk( context, new AppLovinSdk.SdkInitializationListener()
                    {
                        @Override
                        public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                        {
                            initialized = true;
                        }
                    } );
                    break;
                case 3: // startapp
                    StartAppSDK.setTestAdsEnabled(true); // Enable test ads
                    StartAppAd.disableSplash(); // Disable the StartApp splash
                    // Consent is recorded with the current time and the value false before
                    // StartAppSDK.init runs.
                    StartAppSDK.setUserConsent (context,
                        "pas",
                        System.currentTimeMillis(),
                        false);
                    StartAppSDK.init(context, "YOUR_STARTAPP_APP_ID", false);

                    // startAppAd is created only for provider 3; loadInterstitial uses it for the
                    // full-page load.
                    startAppAd = new StartAppAd(context);
                    // Sets five activities between the SDK's automatic interstitials.
                    StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setActivitiesBetweenAds(5));
                    // Set at once because the StartApp init call here takes no completion
                    // callback.
                    initialized = true;
                    break;
            }
        }
    }

    /**
     * Does nothing until InterstitialLoadCallback has stored an ad; the stored ad is cleared on
     * dismissal and on a failed load.
     */
    private void showAdmobInterstitial()
    {
        if (admobInterstitial != null)
            SpecialsBridge.interstitialAdShow(admobInterstitial, (Activity)context);
    }

    /**
     * Needs maxInterstitial to have been built by loadInterstitial. When isReady is false, the
     * call does nothing, and the listener's reload or retry keeps working in the background.
     */
    private void showMaxInterstitial()
    {
        if (maxInterstitial.isReady())
            maxInterstitial.showAd();
    }

    /**
     * Provider values other than 1 and 2, including 3, reach no case and show nothing.
     */
    public void showInterstitial()
    {
        if (!Splash.adsAllowed) return;

        switch (adProvider)
        {
            case 1:
                showAdmobInterstitial();
                break;
            case 2:
                showMaxInterstitial();
                break;
        }
    }

    /**
     * The readiness checks live inside the helpers: the null test for AdMob and isReady for MAX.
     */
    public void showInterstitialIfReady()
    {
        if (!Splash.adsAllowed) return;

        switch (adProvider)
        {
            case 1:
                showAdmobInterstitial();
                break;
            case 2:
                showMaxInterstitial();
                break;
        }
    }

    /**
     * Works out an anchored adaptive banner size for the full screen width in the current
     * orientation.
     */
    private AdSize getBannerSize()
    {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Converts pixels to dp. For example, 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * When mrec is true the view uses the fixed MEDIUM_RECTANGLE size; otherwise it uses the
     * adaptive size. Each call adds a new AdView to holder and leaves its earlier children in
     * place.
     */
    private void loadAdmobBanner(@NonNull FrameLayout holder, @NonNull String unitId,boolean mrec)
    {
        holder.setVisibility(View.VISIBLE);
        AdView adView = new AdView(context);
        adView.setAdUnitId(unitId);
        AdSize adSize = getBannerSize();
        if (mrec)
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        else
            adView.setAdSize(adSize);

        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdClicked()
            {
                super.onAdClicked();
                Splash.onAdClick(context);
                logBannerAdmobClick("clicou_banner_admob", "evento_click");
            }
        });

        // The request starts before the view is attached, and the view is added to holder right
        // after.
        adView.loadAd(new AdRequest.Builder().build());
        holder.addView(adView);
    }

    /**
     * The view built first is kept for the adaptive banner; when mrec is true it is replaced by a
     * view in MREC format before any listener or layout is set.
     */
    private void loadMaxBanner(@NonNull FrameLayout holder, @NonNull String unitId,@NonNull boolean mrec)
    {
        MaxAdView adView = new MaxAdView(unitId, context);
        holder.setVisibility(View.VISIBLE);

        if (mrec){
            // Create the adView
            adView = new MaxAdView( unitId, MaxAdFormat.MREC, context );
        }else{
            // Calculate the height for the banner adaptively
            final int heightDp = MaxAdFormat.BANNER.getAdaptiveSize( (Activity) context ).getHeight();

            // Convert the height to pixels
            int heightPx = AppLovinSdkUtils.dpToPx( context, heightDp );

            // Width matches the parent, and height is the adaptive banner height converted from dp
            // to pixels for this device.
            adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx ) );
            adView.setExtraParameter( "adaptive_banner", "true" );
        }

        adView.setBackgroundColor( Color.WHITE );
        adView.setListener(new MaxAdViewAdListener()
        {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.e(tag, "Anúncio Carregado");
            }

            @Override
            public void onAdDisplayed(final MaxAd ad)
            {
                // Logs each displayed banner as an AD_IMPRESSION event, with its network, format
                // and revenue in USD, plus the precision string.
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "Max");
                params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
                params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
                params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getFormat().getDisplayName());
                params.putDouble(FirebaseAnalytics.Param.VALUE, ad.getRevenue());
                params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                params.putString("precision", ad.getRevenuePrecision());
                analytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params); // Registre a impressão como um evento no Firebase
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad)
            {
                Splash.onAdClick(context);
                logBannerMaxClick("clicou_banner_max", "envento_click");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A failed banner load is only logged; nothing retries it.
                Log.e(tag, "Falha ao mostrar anúncio: " + error.toString());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        } );
        // The view is attached before loadAd, so the loaded creative appears in holder without any
        // further step.
        holder.addView(adView);

        // Load the banner ad
        adView.loadAd();
    }

    /**
     * The listener belongs only to the Banner. When mrec is true, a separate Mrec with no listener
     * is added, so its clicks go through none of the handlers above.
     */
    private void loadStartAppBanner(FrameLayout holder, boolean mrec)
    {
        holder.setVisibility(View.VISIBLE);
        Banner banner = new Banner(context, new BannerListener()
        {
            @Override
            public void onReceiveAd(View banner)
            {
            }

            @Override
            public void onFailedToReceiveAd(View banner)
            {
            }

            @Override
            public void onImpression(View arg0)
            {
            }

            @Override
            public void onClick(View arg0)
            {
                Splash.onAdClick(context);
                logInterstitialStartAppClick("clicou_banner_startapp", "envento_click");
            }
        });
        if (mrec)
            holder.addView(new Mrec(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        else
            holder.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Keeps the manager and the unit id so that the full-screen callback can store the ad and load
     * the same unit again.
     */
    class InterstitialLoadCallback extends InterstitialAdLoadCallback
    {
        final AdManager manager;
        final String adUnitId;

        InterstitialLoadCallback(AdManager manager,String adUnitId)
        {
            this.manager = manager;
            this.adUnitId = adUnitId;
        }

        /**
         * Attached to every AdMob interstitial that loads; it handles clicks and starts the next
         * load when the ad is dismissed.
         */
        class FullScreenCallback extends FullScreenContentCallback
        {
            final InterstitialLoadCallback loadCallback;

            FullScreenCallback(InterstitialLoadCallback loadCallback)
            {
                this.loadCallback = loadCallback;
            }

            @Override
            public void onAdClicked()
            {
                super.onAdClicked();
                Splash.onAdClick(loadCallback.manager.context);
                loadCallback.manager.logInterstitialAdmobClick("clicou_interst_admob", "evento_click");
            }

            @Override
            public void onAdDismissedFullScreenContent()
            {
                super.onAdDismissedFullScreenContent();
                // The ad is cleared first, so that showAdmobInterstitial skips until the new load
                // stores a fresh ad.
                loadCallback.manager.admobInterstitial = null;
                loadCallback.manager.loadAdmobInterstitial(loadCallback.adUnitId);
            }
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
        {
            // The admobInterstitial reference will be null until
            // an ad is loaded.
            manager.admobInterstitial = interstitialAd;

            // Passes this load callback so that, after dismissal, the same adUnitId is loaded
            // again.
            manager.admobInterstitial.setFullScreenContentCallback(new FullScreenCallback(this));
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
        {
            // A failed load leaves no ad to show, and nothing here tries again.
            manager.admobInterstitial = null;
        }
    }

    /**
     * Called by loadInterstitial and again after each dismissal, each time with a new
     * InterstitialLoadCallback.
     */
    final void loadAdmobInterstitial(@NonNull String admobId)
    {
        InterstitialAd.load(context, admobId, new AdRequest.Builder().build(), new InterstitialLoadCallback(this, admobId));
    }

    /**
     * Creates the ad, wires the revenue and lifecycle listeners, starts the first load and returns
     * the instance, which the caller stores in maxInterstitial.
     */
    private MaxInterstitialAd loadMaxInterstitial(@NonNull String maxId)
    {
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(maxId, (Activity) context);

        // Revenue callbacks log the same AD_IMPRESSION fields as onAdDisplayed below.
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "Max");
                params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
                params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
                params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getFormat().getDisplayName());
                params.putDouble(FirebaseAnalytics.Param.VALUE, ad.getRevenue());
                params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                params.putString("precision", ad.getRevenuePrecision());
                analytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params); // Registre a impressão como um evento no Firebase
            }
        });

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Interstitial ad failed to load
                // Retry with exponentially higher delays, up to a maximum delay of 64 seconds
                failCount++;
                // The delay is 2 to the power min(6, failCount), in seconds. A first failure waits
                // 2 s and a third waits 8 s; from the sixth failure on, every retry waits 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failCount))); // retry
                // The no-argument Handler binds to the Looper of the thread that runs this
                // callback, and the retry runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Splash.onAdClick(context);
                logInterstitialMaxClick("clicou_interst_max", "evento_click");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "Max");
                params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
                params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
                params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getFormat().getDisplayName());
                params.putDouble(FirebaseAnalytics.Param.VALUE, ad.getRevenue());
                params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                params.putString("precision", ad.getRevenuePrecision());
                analytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params); // Registre a impressão como um evento no Firebase
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Starts loading the next ad as soon as one closes, so a later showMaxInterstitial
                // can find it ready.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A failed display also starts a new load, so a ready ad can replace the one that
                // failed.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Reset retry attempt
                failCount = 0;
            }
        });

        interstitialAd.loadAd();
        return interstitialAd;
    }

    /**
     * Provider 3 loads a full-page ad into startAppAd, which the constructor created.
     */
    public void loadInterstitial(AdUnitIds ids)
    {
        if (!Splash.adsAllowed) return;
        switch (adProvider)
        {
            case 1: //admob google
                loadAdmobInterstitial(ids.admobUnitId);
                break;
            case 2: //max
                maxInterstitial = loadMaxInterstitial(ids.maxUnitId);
                break;
            case 3: //startapp
                startAppAd.loadAd(StartAppAd.AdMode.FULLPAGE);
                break;
        }
    }

    /**
     * loadAd completes asynchronously, so the value returned is whatever maxNativeAd held at call
     * time: the previous ad, or null.
     */
    private MaxAd loadMaxNative(@NonNull String unitId, @NonNull FrameLayout holder)
    {
        maxNativeLoader = new MaxNativeAdLoader(unitId, context);
        maxNativeLoader.setNativeAdListener(new MaxNativeAdListener()
        {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
            {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if ( maxNativeAd != null )
                {
                    // The old ad is destroyed before the field is overwritten, so its resources
                    // are released.
                    maxNativeLoader.destroy( maxNativeAd );
                }

                // Save ad for cleanup.
                maxNativeAd = ad;

                // Add ad view to view.
                holder.removeAllViews();
                // holder was cleared just above, so it shows only the newest native view.
                holder.addView( nativeAdView );
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
            {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad)
            {
                Splash.onAdClick(context);
                logNativeMaxClick("clicou_nativo_max", "evento_click");
            }
        } );
        maxNativeLoader.loadAd();
        return maxNativeAd;
    }

    /**
     * Builds a loader that styles the TemplateView and binds the ad once it arrives; the search
     * text is sent as a request keyword.
     */
    private void loadAdmobNative(TemplateView holder, String unitId, final String searchText)
    {
        AdLoader adLoader = new AdLoader.Builder(context, unitId)
            .forNativeAd(new NativeAd.OnNativeAdLoadedListener()
            {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd)
                {
                    // Background and text colours come from R.color.accent and R.color.branco, and
                    // the styles set on the builder use the sans-serif typeface.
                    ColorDrawable groundColor = new ColorDrawable(context.getResources().getColor(R.color.accent));
                    ColorDrawable primaryColor = new ColorDrawable(context.getResources().getColor(R.color.branco));
                    NativeTemplateStyle.Builder builder = new NativeTemplateStyle.Builder();
                    builder.b(groundColor);
                    builder.c(primaryColor);
                    builder.d(primaryColor);
                    builder.f(primaryColor);
                    builder.h(primaryColor);
                    builder.e(Typeface.SANS_SERIF);
                    builder.g(Typeface.SANS_SERIF);
                    builder.i(Typeface.SANS_SERIF);
                    final NativeTemplateStyle style = builder.build();
                    // Styles are applied before the ad is bound to the template.
                    holder.setStyles(style);
                    holder.setNativeAd(nativeAd);
                    // Keeps a reference to the last AdMob native ad that loaded.
                    admobNativeAd = nativeAd;
                }})
            .withAdListener(new AdListener()
            {
                @Override
                public void onAdClicked()
                {
                    super.onAdClicked();
                    Splash.onAdClick(context);
                    logNativeAdmobClick("clicou_nativo_admob", "evento_click");
                }

                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error)
                {
                    super.onAdFailedToLoad(error);
                    // Logs a fixed message; the error object is not included in the text.
                    Log.e(tag, "Erro ao carregar anuncio nativo: $adError");
                }

                @Override
                public void onAdImpression()
                {
                    super.onAdImpression();
                    Log.i(tag, "Impressao de anuncio nativo");
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                }
            }).build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // loadNative passes an empty string here.
        requestBuilder.addKeyword(searchText);
        adLoader.loadAd(requestBuilder.build());
    }

    /**
     * The caller supplies both holders; only the one for the active provider is made visible and
     * filled. Provider 3 reaches no case.
     */
    public void loadNative(TemplateView admobNative,FrameLayout maxNative,AdUnitIds ids)
    {
        if (!Splash.adsAllowed) return;
        switch (adProvider)
        {
            case 1: //admob google
                admobNative.setVisibility(View.VISIBLE);
                loadAdmobNative(admobNative,ids.admobUnitId, "");
                break;
            case 2: //max
                maxNative.setVisibility(View.VISIBLE);
                loadMaxNative(ids.maxUnitId, maxNative);
                break;
        }
    }

    /**
     * Provider 3 ignores ids, since the StartApp banner takes no unit id.
     */
    public void loadBanner(FrameLayout holder,AdUnitIds ids,boolean mrec)
    {
        if (!Splash.adsAllowed) return;
        switch (adProvider)
        {
            case 1: //admob google
                loadAdmobBanner(holder, ids.admobUnitId, mrec);
                break;
            case 2: //max
                loadMaxBanner(holder, ids.maxUnitId, mrec);
                break;
            case 3: //startapp
                loadStartAppBanner(holder, mrec);
                break;
        }
    }

    /**
     * Each log method builds a Bundle and logs it under a fixed event name that matches its key.
     */
    public void logNativeAdmobClick(String text, String eventName)
    {
        Bundle params = new Bundle();
        params.putString("clicou_nativo_admob", text);
        // Both puts use the same key, so the Bundle ends up holding only eventName.
        params.putString("clicou_nativo_admob", eventName);
        analytics.logEvent("clicou_nativo_admob", params);
    }
    public void logNativeMaxClick(String text, String eventName)
    {
        Bundle params = new Bundle();
        params.putString("clicou_nativo_max", text);
        params.putString("clicou_nativo_max", eventName);
        analytics.logEvent("clicou_nativo_max", params);
    }

    /**
     * The event name used here is "clicou_inters_admob", while the caller passes
     * "clicou_interst_admob" as text.
     */
    public void logInterstitialAdmobClick(String text, String eventName)
    {
        Bundle params = new Bundle();
        params.putString("clicou_inters_admob", text);
        params.putString("clicou_inters_admob", eventName);
        analytics.logEvent("clicou_inters_admob", params);
    }
    public void logInterstitialMaxClick(String text, String eventName)
    {
        Bundle params = new Bundle();
        params.putString("clicou_inters_max", text);
        params.putString("clicou_inters_max", eventName);
        analytics.logEvent("clicou_inters_max", params);
    }
    /**
     * loadStartAppBanner also reports its banner clicks through this method.
     */
    public void logInterstitialStartAppClick(String text, String eventName)
    {
        Bundle params = new Bundle();
        params.putString("clicou_inters_startapp", text);
        params.putString("clicou_inters_startapp", eventName);
        analytics.logEvent("clicou_inters_startapp", params);
    }

    public void logBannerAdmobClick(String text, String eventName)
    {
        Bundle params = new Bundle();
        params.putString("clicou_banner_admob", text);
        params.putString("clicou_banner_admob", eventName);
        analytics.logEvent("clicou_banner_admob", params);
    }
    /**
     * loadMaxBanner's click handler calls this method.
     */
    public void logBannerMaxClick(String text, String eventName)
    {
        Bundle params = new Bundle();
        params.putString("clicou_banner_max", text);
        params.putString("clicou_banner_max", eventName);
        analytics.logEvent("clicou_banner_max", params);
    }
}
