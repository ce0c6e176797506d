/*
 * Hosts a two-tab pager, Old and New Testament, each page a WebView of a bundled asset, plus an
 * adaptive banner and a menu with voice input and an about dialog. The banner is created only when
 * Splash.adsAllowed is true. Its setup is posted to the container so it runs after layout, when
 * the container width is known. The ad view is then paused, resumed and destroyed in step with the
 * activity lifecycle.
 */
package com.lanvinex;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvinex.voice.VoiceInputLauncher;
import com.lanvinex.view.SlidingTabLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ViewPager viewPager;
    /**
     * Public, so code outside this activity can reach the tab strip.
     */
    public SlidingTabLayout tabs;
    /**
     * Stays null when ads are not allowed, so every lifecycle method checks it first.
     */
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Converts the container width from pixels to dp for the adaptive banner. When the container
     * has not been measured yet, its width is 0 and the screen width is used. For example, 1080 px
     * at density 2.75 gives (int) 392.7, which is 392 dp.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager);
        tabs = findViewById(R.id.tabs);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
    }

    /**
     * Replaces any earlier child of the container with a fresh AdView. Size is computed after the
     * view is attached, and the request is sent last.
     */
    private void setupBannerAd() {

            // Create an ad.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.fbbanner_devocional));

            // Add the ad view to your activity layout.
            adContainer.removeAllViews();
            adContainer.addView(adView);

            // Request an ad.
            AdSize adSize = buildAdSize();
            adView.setAdSize(adSize);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Splash.onAdClick may change adsAllowed, so the flag is read again right
                    // after the call. The banner is hidden if ads are no longer allowed.
                    Splash.onAdClick(MainActivity.this);
                    if (!Splash.adsAllowed) {
                        adView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The container is shown only once an ad has loaded. If the flag has turned
                    // false by then, the ad view inside is hidden again.
                    adContainer.setVisibility(View.VISIBLE);
                    if (!Splash.adsAllowed) {
                        adView.setVisibility(View.GONE);
                    }
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adContainer = findViewById(R.id.ad_view_container);
        // post runs the setup after the first layout pass, so adContainer.getWidth() in
        // buildAdSize returns a real width instead of 0.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (Splash.adsAllowed) {
                            setupBannerAd();
                        }
                    }
                });

        // Must come before the tabs calls below, since initViews assigns tabs.
        initViews();
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                // The same color for every position, so the indicator does not change between
                // tabs.
                return getResources().getColor(R.color.tabsScrollColor);
            }

        });
        // One page a Testament, each a WebView with the Bible page the app ships.
        final String[] titles = {"Antigo Testamento", "Novo Testamento"};
        final String[] pages = {"file:///android_asset/www/livros/antigo.html", "file:///android_asset/www/livros/novo.html"};
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The WebView itself serves as the page key, so identity comparison matches a page
                // to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new WebView is created each time the pager instantiates a page. destroyItem
                // removes it from the container.
                WebView page = new WebView(MainActivity.this);
                page.loadUrl(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        });
        // Called after setAdapter, so the tab strip binds to a pager that already has its two
        // titled pages.
        tabs.setViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_mic:
                VoiceInputLauncher.launch(this);
                break;
            case R.id.action_sobre:
                // About dialog
                AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);
                aboutDialog.setMessage(R.string.alert_sobre);
                aboutDialog.setTitle(R.string.configuracoes_sobre);
                aboutDialog.show();
                break;

            default:
                break;
        }

        // Every item, handled or not, still returns the result of super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before super.onPause, and resumed only after super.onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
