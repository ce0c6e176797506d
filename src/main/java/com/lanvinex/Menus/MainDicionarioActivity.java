/*
 * Hosts a dictionary page from the app's bundled assets in an XWebView, shows a banner through
 * AdManager, and ends the whole app whenever a VPN is the active network. onCreate starts a Timer
 * that runs checkVpnConnection every 3 seconds until onDestroy cancels it. It then configures the
 * web view with buildWebViewConfig, XWebViewRequestParser and the allowUrl predicate, stores it,
 * and calls loadDictionary. The toggled flag is state shared between loadDictionary and allowUrl:
 * it stays false until loadDictionary sets it, and until then allowUrl rejects every URL.
 */
package com.lanvinex.Menus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvinex.R;
import com.lanvinex.XWebViewRequestParser;
import com.lanvinex.ads.AdManager;
import com.lanvinex.ads.AdUnitIds;
import com.lanvinex.toast.AuthorizedToastHandler;
import com.lanvinex.toast.JsToastHandler;
import com.lanvinex.toast.PrivateToastHandler;
import com.lanvinex.toast.PublicToastHandler;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.joey.xwebview.XWebView;
import com.joey.xwebview.d.b.e.d_2;
import com.joey.xwebview.d.d.b_2;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Implements b_2 only through the empty d(String) below.
 */
public class MainDicionarioActivity extends AppCompatActivity implements b_2{

    /**
     * Null-checked in onDestroy, onPause and onResume, where it is destroyed, paused and resumed
     * along with the activity.
     */
    private AdView adView;
    private XWebView webView;
    private FirebaseAnalytics analytics;
    /**
     * Runs the periodic VPN check on its own background thread; a java.util.Timer thread keeps
     * running until cancel, which is why onDestroy cancels it.
     */
    private Timer timer;
    // for url filter
    private Pattern urlPattern;
    /**
     * urlFilter and urlPattern are read by buildWebViewConfig, where a non-empty urlFilter takes
     * precedence over urlPattern.
     */
    private String urlFilter;
    /**
     * Read by allowUrl on every call; false on a fresh activity and set to true by loadDictionary.
     */
    private boolean toggled;


    /**
     * Samples the active network once per timer tick; only a VPN transport leads to any action,
     * and the ethernet, no-network and pre-Marshmallow branches have no effect.
     */
    private void checkVpnConnection() {

        // Obter instância do Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(MainDicionarioActivity.this);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // NetworkCapabilities and getActiveNetwork need API 23; the NetworkInfo branch below
            // never exits, so on older devices the check never closes the app.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        // Usuario está conectado a uma VPN
                        // Evento personalizado: vpn detectada
                        logVpnEvent("usando_vpn", "Splash");

                        // finishAffinity closes this task's activities and System.exit(0) then
                        // ends the process, so the event must be logged first; nothing after this
                        // line runs.
                        finishAffinity();
                        System.exit(0);
                    } else if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                            !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            // Usuario está conectado a outro tipo de rede (não VPN)

                        } else {
                            // Usuario não está conectado a nenhuma rede
                        }
                    }
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) {
                        // Usuario está conectado a uma rede
                    } else {
                        // Usuario não está conectado a nenhuma rede
                    }
                }
            }
        }
    }

    /**
     * Flips toggled: false becomes true and true becomes false.
     */
    private void toggleFlag() {
        if (!toggled) {
            toggled = true;
        } else {
            toggled = false;
        }
    }

    private boolean allowUrl(String url, String intentUrl) {
        return toggled && url != null && url.startsWith("file:///android_asset/") && !url.contains("..");
    }

    /**
     * Implements the b_2 callback with an empty body, so every string passed in is ignored.
     */
    @Override
    public void d(String s) {

    }

    /**
     * Gives this activity as context to handlers that are JsToastHandler instances; other handlers
     * pass through untouched, whatever func is.
     */
    private void dispatchCallback(String func, d_2 handler) {
        if (handler instanceof JsToastHandler) {
            ((JsToastHandler) handler).setContext(this);
        }
    }

    /**
     * Resetting toggled to false before toggleFlag makes it end at true whatever its earlier
     * value; from true, toggleFlag alone would turn it false. These filter fields are set after
     * onCreate has already called buildWebViewConfig.
     */
    private void loadDictionary() {

        urlFilter ="ddd";
        urlPattern = Pattern.compile(".*");
        toggled = false;
        toggleFlag();
        // Runs only after toggled is true, so allowUrl accepts this asset URL.
        webView.h("file:///android_asset/www/livros/dicionario/dic.html");
    }

    @Override
    public void onBackPressed() {
        // The press reaches super only when e() on the web view returns false; a true result keeps
        // the activity open.
        if (!webView.e()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biblia);

        analytics = FirebaseAnalytics.getInstance(MainDicionarioActivity.this);

        // Verificar periodicamente a conexão VPN, até onDestroy
        timer = new Timer();
        // A delay of 0 runs the first check at once, then every 3000 ms on the Timer's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkVpnConnection();
            }
        }, 0L, 3000L);

        // Reads sdk_atual from the Remote Config values active at this moment and hands it to
        // AdManager as a Long.
        Long sdkVersion = FirebaseRemoteConfig.getInstance().getLong("sdk_atual");
        AdManager adManager = new AdManager(this, sdkVersion);

        // Config id's de anuncios
        String bannerId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        AdUnitIds adUnits = new AdUnitIds(
                bannerId,
                "YOUR_AD_UNIT_ID",
                ""
        );

        // Configure o banner
        FrameLayout container = findViewById(R.id.ad_view_container);

        adManager.loadBanner(container, adUnits, false);

        // Initiate web view
        WebView wv = findViewById(R.id.wv);
        XWebView xWebView = XWebView.p(wv, MainDicionarioActivity.this);

        // Configure
        xWebView.i(2);
        // buildWebViewConfig runs here, before loadDictionary sets urlFilter and urlPattern, so
        // both are still null and neither g nor h is called.
        xWebView.l(buildWebViewConfig(), new XWebViewRequestParser());
        // allowUrl reads toggled at each call, so later changes to the flag take effect without
        // registering the predicate again.
        xWebView.k((url, intentUrl) -> allowUrl(url, intentUrl));
        xWebView.h("file:///android_asset/index.html");
        // Stored only after configuration; loadDictionary and onBackPressed dereference this field
        // and need it set.
        webView = xWebView;

        // Load page
        loadDictionary();

    }

    // Cria uma configuração padrão
    private com.joey.xwebview.d.b.d_2 buildWebViewConfig() {
        com.joey.xwebview.d.b.d_2 config = com.joey.xwebview.d.b.d_2.a();
        config.d("toast_public", PublicToastHandler.class);
        config.d("toast_private", PrivateToastHandler.class);
        config.d("toast_authorized", AuthorizedToastHandler.class);
        // Routes each handler through dispatchCallback, which supplies this activity to toast
        // handlers.
        config.f((func, handler) -> dispatchCallback(func, handler));

        // Url filter: plain string if set, else the regex pattern
        if (!TextUtils.isEmpty(urlFilter)) {
            config.g(urlFilter);
        } else if (urlPattern != null) {
            config.h(urlPattern);
        }
        return config;
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops any further VPN checks from firing against a destroyed activity.
        timer.cancel();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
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

    /**
     * The event is named usou_vpn and its bundle carries the type under the same key and the
     * screen name under telacheck; the caller here passes "Splash" as the screen.
     */
    private void logVpnEvent(String type, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("usou_vpn", type);
        bundle.putString("telacheck", screenName);
        analytics.logEvent("usou_vpn", bundle);
    }
}
