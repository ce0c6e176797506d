/*
 * Shows a reading page from the bundled assets in an XWebView under a banner whose unit id comes
 * from Remote Config, and ends the app once a VPN is the active network. onCreate starts a
 * 3-second Timer running checkVpnConnection until onDestroy cancels it, configures the web view
 * with buildWebViewConfig, XWebViewRequestParser and the allowUrl predicate, stores it, then calls
 * loadNewPage. loadNewPage sets toggled to true, which allowUrl needs before it accepts any URL,
 * and passes along getPage(), which is protected so a subclass can change the page.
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
import com.lanvinex.RemoteConfigHelper;
import com.lanvinex.XWebViewRequestParser;
import com.lanvinex.ads.AdManager;
import com.lanvinex.ads.AdUnitIds;
import com.lanvinex.toast.AuthorizedToastHandler;
import com.lanvinex.toast.JsToastHandler;
import com.lanvinex.toast.PrivateToastHandler;
import com.lanvinex.toast.PublicToastHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.joey.xwebview.XWebView;
import com.joey.xwebview.d.b.e.d_2;
import com.joey.xwebview.d.d.b_2;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class MainNewActivity extends AppCompatActivity implements b_2{

    /**
     * Inputs for buildWebViewConfig, where a non-empty urlFilter takes precedence over urlPattern.
     */
    private String urlFilter;
    private Pattern urlPattern;
    /**
     * Starts false; allowUrl rejects every URL until loadNewPage sets it.
     */
    private boolean toggled;
    private XWebView webView;
    private FirebaseAnalytics analytics;
    /**
     * Background timer for the VPN check; cancelled in onDestroy so its thread does not outlive
     * the activity.
     */
    private Timer timer;

    /**
     * Flips toggled between false and true.
     */
    private void toggleFlag() {
        if (!toggled) {
            toggled = true;
        } else {
            toggled = false;
        }
    }

    /**
     * The event is named usou_vpn and its bundle carries the type under that same key and the
     * screen under telacheck.
     */
    private void logVpnEvent(String type, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("usou_vpn", type);
        bundle.putString("telacheck", screenName);
        analytics.logEvent("usou_vpn", bundle);
    }

    private boolean allowUrl(String url, String intentUrl) {
        return toggled && url != null && url.startsWith("file:///android_asset/") && !url.contains("..");
    }
    /**
     * Supplies this activity as context only to JsToastHandler instances; any other handler is
     * left as is.
     */
    private void dispatchCallback(String func, d_2 handler) {
        if (handler instanceof JsToastHandler) {
            ((JsToastHandler) handler).setContext(this);
        }
    }

    /**
     * Forcing toggled to false before toggleFlag makes the flag end at true whatever its earlier
     * value.
     */
    private void loadNewPage() {
        urlFilter ="ddd";
        urlPattern = Pattern.compile(".*");
        toggled = false;
        toggleFlag();
        // getPage() is resolved by virtual dispatch at this call, so a subclass override supplies
        // the page used here.
        webView.h(getPage());
    }

    /**
     * The asset page this screen shows; the other reading screens override it.
     */
    protected String getPage() {
        return "file:///android_asset/www/livros/novo.html";
    }

    /**
     * Empty implementation of the b_2 callback; the string is ignored.
     */
    @Override
    public void d(String s) {

    }

    /**
     * Runs on the Timer's thread every 3 seconds; only a VPN transport leads to any action, and
     * the remaining branches have no effect.
     */
    private void checkVpnConnection() {

        // Obter instância do Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(MainNewActivity.this);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // The capabilities API needs API 23; the older NetworkInfo branch never closes the
            // app.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        // Usuario está conectado a uma VPN
                        // Evento personalizado: vpn detectada
                        logVpnEvent("usando_vpn", "Splash");

                        // The event is logged before this because System.exit(0) ends the process
                        // and nothing after it runs.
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

    @Override
    public void onBackPressed() {
        // Only a false result from e() on the web view lets the activity handle the back press;
        // true keeps the activity open.
        if (!webView.e()) {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biblia);

        analytics = FirebaseAnalytics.getInstance(MainNewActivity.this);

        // Verificar periodicamente a conexão VPN, até onDestroy
        timer = new Timer();
        // Delay 0 runs the first check immediately, then every 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkVpnConnection();
            }
        }, 0L, 3000L);

        Long sdkVersion = FirebaseRemoteConfig.getInstance().getLong("sdk_atual");
        AdManager adManager = new AdManager(this, sdkVersion);

        // Config id's de anuncios
        String bannerId = RemoteConfigHelper.getBannerLeitura();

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
        XWebView xWebView = XWebView.p(wv, MainNewActivity.this);

        // Configure
        xWebView.i(2);
        // Built before loadNewPage sets urlFilter and urlPattern, so both are still null here and
        // the config receives neither filter.
        xWebView.l(buildWebViewConfig(), new XWebViewRequestParser());
        xWebView.k((url, intentUrl) -> allowUrl(url, intentUrl));
        xWebView.h("file:///android_asset/index.html");
        // Must be stored before loadNewPage and onBackPressed, which both dereference it.
        webView = xWebView;

        // Load page
        loadNewPage();

    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    // Cria uma configuração padrão
    private com.joey.xwebview.d.b.d_2 buildWebViewConfig() {
        com.joey.xwebview.d.b.d_2 config = com.joey.xwebview.d.b.d_2.a();
        config.d("toast_public", PublicToastHandler.class);
        config.d("toast_private", PrivateToastHandler.class);
        config.d("toast_authorized", AuthorizedToastHandler.class);
        // Each handler is routed through dispatchCallback, which supplies this activity to toast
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
}
