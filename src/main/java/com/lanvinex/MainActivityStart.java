/*
 * Runs the app's start screen. onCreate loads a local HTML page into an XWebView and sets up
 * banner and interstitial ads, an update check, an ad-consent form and a rating prompt. It also
 * wires a set of buttons that log a Firebase Analytics event and open another activity, most of
 * them then asking AdManager to show an interstitial. A Timer runs checkVpn every 3000 ms from a
 * background thread, and that check ends the whole app when the active network carries VPN
 * transport; onDestroy cancels the timer. Pressing back runs the same check, then shows an exit
 * dialog that setupExitDialog built once in onCreate. The analytics field is shared by every log
 * helper and must be set before any of them runs.
 */
package com.lanvinex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;
import hotchemi.android.rate.StoreType;

import com.lanvinex.Menus.MainBuscaActivity;
import com.lanvinex.Menus.MainDicionarioActivity;
import com.lanvinex.Menus.MainNewActivity;
import com.lanvinex.Menus.MainOldActivity;
import com.lanvinex.Menus.MainPlanoActivity;
import com.lanvinex.ads.AdManager;
import com.lanvinex.ads.AdUnitIds;
import com.lanvinex.toast.JsToastHandler;
import com.lanvinex.toast.AuthorizedToastHandler;
import com.lanvinex.toast.PrivateToastHandler;
import com.lanvinex.toast.PublicToastHandler;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.joey.xwebview.XWebView;
import com.joey.xwebview.d.b.d_2;
import com.startapp.sdk.adsbase.StartAppAd;

import game.JogoActvity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class MainActivityStart extends AppCompatActivity {

    /**
     * Each button is looked up by view id from activity_main_start in onCreate and kept only so a
     * click listener can be attached.
     */
    private Button antigoButton;
    private Button novoButton;
    private Button devocionalButton;
    private Button planoButton;
    private Button radiosButton;
    private Button versiculosButton;
    private Button dicionarioButton;
    private Button buscaButton;
    private Button pedidosButton;
    private Button politicaButton;
    private Button jogarButton;
    private Button avaliaButton;

    /**
     * Shared by every log helper and by checkVpn. It is assigned both in checkVpn and in onCreate,
     * so it is non-null once either has run.
     */
    private FirebaseAnalytics analytics;
    /**
     * Built by setupExitDialog during onCreate and shown by onBackPressed. The dialog's own
     * buttons dismiss it through this field.
     */
    private AlertDialog exitDialog;
    private AlertDialog.Builder exitDialogBuilder = null;
    /**
     * Tag for Log calls, taken from the runtime class's simple name, so a subclass would log under
     * its own name.
     */
    final String logTag = getClass().getSimpleName();

    /**
     * Every log helper below has the same shape. It puts metodo under a key equal to the event
     * name and tela under telainicio, then logs the event. For example, logRateApp("avaliou_app",
     * "telainicio") sends the event avaliou_app with {avaliou_app: "avaliou_app", telainicio:
     * "telainicio"}.
     */
    private void logRateApp(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("avaliou_app", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("avaliou_app", bundle);
    }
    private void logOldRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_antigo", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_antigo", bundle);
    }
    private void logSearchRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_busca", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_busca", bundle);
    }
    private void logDevotionalRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_devocional", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_devocional", bundle);
    }
    private void logDictionaryRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_dicionario", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_dicionario", bundle);
    }
    private void logGameRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_game", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_game", bundle);
    }
    private void logNewRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_novo", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_novo", bundle);
    }
    private void logOrdersRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_pedidos", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_pedidos", bundle);
    }
    private void logPlanRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_plano", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_plano", bundle);
    }
    private void logPolicyRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_politica", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_politica", bundle);
    }
    private void logRadiosRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_radios", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_radios", bundle);
    }
    /**
     * Unlike the other helpers, this one stores tela under the key saida instead of telainicio.
     * Only the exit dialog's quit button calls it.
     */
    private void logExit(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("fechou_app", metodo);
        bundle.putString("saida", tela);
        analytics.logEvent("fechou_app", bundle);
    }
    private void logVersesRead(String metodo, String tela){
        Bundle bundle = new Bundle();
        bundle.putString("ler_versiculos", metodo);
        bundle.putString("telainicio", tela);
        analytics.logEvent("ler_versiculos", bundle);
    }
    /**
     * Builds the object passed to nativeWebView.l in onCreate. Three toast handler classes are
     * passed to d, each with a name. f receives a lambda that forwards every (func, handler) pair
     * to handleWebEvent. At most one of g(allowedUrl) or h(allowedPattern) is called: a non-empty
     * allowedUrl wins, and the pattern is used only when the URL is null or empty.
     */
    private d_2 buildWebConfig()
    {
        d_2 config = d_2.a();
        config.d("toast_public", PublicToastHandler.class);
        config.d("toast_private", PrivateToastHandler.class);
        config.d("toast_authorized", AuthorizedToastHandler.class);
        config.f((func, handler) -> {
                    handleWebEvent(func, handler);
                });
        if (!TextUtils.isEmpty(allowedUrl)) {
            config.g(allowedUrl);
        } else if (allowedPattern != null) {
            config.h(allowedPattern);
        }

        return config;
    }
    /**
     * Gives any JsToastHandler this activity as its context; other handler types are left
     * untouched, and func is not read.
     */
    private void handleWebEvent(String func, com.joey.xwebview.d.b.e.d_2 handler)
    {
        if (handler instanceof JsToastHandler) {
            JsToastHandler toastHandler = (JsToastHandler) handler;
            toastHandler.setContext(this);
        }
    }
    /**
     * Receives url and userAgent from the lambda passed to k in onCreate and returns the
     * navigationAllowed field without inspecting either argument.
     */
    private boolean isNavigationAllowed(String url, String userAgent)
    {
        return navigationAllowed;
    }
    /**
     * Read by isNavigationAllowed; as a boolean field it starts out false until assigned.
     */
    private boolean navigationAllowed;
    /**
     * Read by buildWebConfig. TextUtils.isEmpty treats null as empty, so a null value falls
     * through to allowedPattern.
     */
    private String allowedUrl;
    private Pattern allowedPattern;
    /**
     * Created in onCreate and cancelled in onDestroy; its tasks run on the Timer's own thread, not
     * the UI thread.
     */
    private Timer myTimer;

    // Closes the app when the active network goes through a VPN
    private void checkVpn() {
        // Fetching the instance here gives the usou_vpn event an analytics object even when the
        // timer's first run, scheduled with zero delay, arrives before onCreate assigns the field.
        analytics = FirebaseAnalytics.getInstance(this);

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
                // getActiveNetwork and getNetworkCapabilities need API 23 (M). On older releases
                // the else branch only reads NetworkInfo and never ends the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network net = conMgr.getActiveNetwork();
                    NetworkCapabilities caps = conMgr.getNetworkCapabilities(net);
                    // caps is null when there is no active network or it has been lost, and then
                    // nothing happens.
                    if (caps != null) {
                        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            // it's vpn...
                            Bundle bundle = new Bundle();
                            // An empty bundle is logged, so the event carries only its name.
                            analytics.logEvent("usou_vpn", bundle);
                            // finishAffinity closes every activity in this task, and System.exit
                            // then ends the process itself, so the Timer stops as well.
                            finishAffinity();
                            System.exit(0);

                        } else {
                            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                            {
                                // is cellular...
                            }
                            else
                            {
                                if(caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                                {
                                    // is wi-fi...
                                }
                                else
                                {
                                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                                    {
                                        // is ethernet...
                                    }
                                }
                            }
                        }
                    }

                } else {
                    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

                    if (activeNetwork != null) {
                        if (activeNetwork.isConnected()) {

                        } else {

                        }
                    }
                }
            }
        }
    /**
     * Hands back the AssetManager held by this activity's Resources object.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }
    /**
     * super.onBackPressed is never called, so back alone never leaves the activity. The ways out
     * are the exit dialog's buttons or a VPN found by the checkVpn call. exitDialog must already
     * exist, which setupExitDialog ensures during onCreate.
     */
    @Override
    public void onBackPressed() {
            checkVpn();
            exitDialog.show();
    }
    /**
     * Applies in-app defaults from R.xml.remote_config, then fetches with a 3600-second cache
     * expiry, so a repeat fetch within an hour is served from cache. The listener is tied to this
     * activity, so it is dropped if the activity stops before the fetch completes.
     */
    private void fetchRemoteConfig(){
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config);
        remoteConfig.fetch(3600).addOnCompleteListener(MainActivityStart.this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                // Fetched values become readable only after activate. A failed fetch leaves the
                // defaults or earlier activated values in place, with only a log line to show for
                // it.
                if (task.isSuccessful()) {
                    remoteConfig.activate();
                    Log.i(logTag, "Firebase Remote Config Fetched!");

                } else {
                    Log.i(logTag, "Firebase Remote Config Fetched FAILED!");
                }
            }
        });
    }

    ConsentForm consentForm;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_start);

        // Repeat the VPN check every 3 seconds until onDestroy
        myTimer = new Timer();
        // The zero delay makes the first check run at once on the Timer thread, possibly before
        // the rest of onCreate has finished; later runs come at 3000, 6000 ms and so on.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkVpn();
            }
        }, 0, 3000);

        fetchRemoteConfig();


        RemoteConfigHelper.fetchConfig(this);
        // sdk_atual is read right after the asynchronous fetches start, so on this launch it holds
        // defaults or previously activated values, not the result of the fetch just requested.
        final Long sdk_atual = FirebaseRemoteConfig.getInstance().getLong("sdk_atual");
        // This one AdManager serves the start-screen banner and the interstitial shown by the
        // buttons below; the exit dialog builds its own.
        final AdManager adManager = new AdManager(this, sdk_atual);
        String interstitialAdUnit = RemoteConfigHelper.getIntersBotoes();
        adManager.loadInterstitial(new AdUnitIds(interstitialAdUnit, "YOUR_MAX_AD_UNIT_ID_1", ""));
        String bannerAdUnit = RemoteConfigHelper.getBannerInicial();
        final AdUnitIds bannerUnits = new AdUnitIds(bannerAdUnit, "YOUR_MAX_AD_UNIT_ID_2","");
        FrameLayout adViewWrapper = findViewById(R.id.ad_view_container);
        // The start screen passes false as the last loadBanner argument, while setupExitDialog
        // passes true for its dialog banner.
        adManager.loadBanner(adViewWrapper, bannerUnits, false);

        /**
         * Disable internal StartApp splash
         */
        StartAppAd.disableSplash();

        // XWebView.p wraps the layout's wv view. Then i, l and k are applied, so buildWebConfig's
        // result, the request parser and the navigation lambda are all handed over before h is
        // called with the telainicial.html asset URL.
        final XWebView nativeWebView = XWebView.p(
                findViewById(R.id.wv), this);
        nativeWebView.i(2);
        nativeWebView.l(buildWebConfig(), new XWebViewRequestParser());
        nativeWebView
                .k((url, userAgent) -> isNavigationAllowed(url, userAgent));
        nativeWebView.h("file:///android_asset/www/telainicial.html");
        analytics = FirebaseAnalytics.getInstance(this);
        // Must run in onCreate, before any back press, because onBackPressed calls show on
        // exitDialog directly.
        setupExitDialog();

        final UpdateChecker updateChecker = new UpdateChecker(MainActivityStart.this);
        updateChecker.checkForUpdates(false);

        antigoButton = findViewById(R.id.antigo);
        // Each button listener follows the order: log the event, startActivity, then
        // showInterstitial. The novo, devocional, plano and radios listeners also run checkVpn
        // between the last two steps. politicaButton and avaliaButton show no interstitial.
        antigoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, MainOldActivity.class);
                logOldRead("ler_antigo", "telainicio");
                startActivity(intent);
                adManager.showInterstitial();

            }
        });

        novoButton = findViewById(R.id.novo);
        novoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, MainNewActivity.class);
                logNewRead("ler_novo", "telainicio");
                startActivity(intent);
                // Runs on the UI thread right after the new activity is requested, so a VPN found
                // here ends the app before the interstitial is shown.
                checkVpn();
                adManager.showInterstitial();

            }
        });

        devocionalButton = findViewById(R.id.devocional);

        devocionalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, ActivityDevocional.class);
                logDevotionalRead("ler_devocional", "telainicio");
                startActivity(intent);
                checkVpn();
                adManager.showInterstitial();

            }

        });

        planoButton = findViewById(R.id.plano);
        planoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, MainPlanoActivity.class);
                logPlanRead("ler_plano", "telainicio");
                startActivity(intent);
                checkVpn();
                adManager.showInterstitial();

            }

        });

        radiosButton = findViewById(R.id.radios);
        radiosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, MainActivityRadios.class);
                logRadiosRead("ler_radios", "telainicio");
                startActivity(intent);
                checkVpn();
                adManager.showInterstitial();

            }

        });

        versiculosButton = findViewById(R.id.versiculos);
        versiculosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, VersiculosActivity.class);
                logVersesRead("ler_versiculos", "telainicio");
                startActivity(intent);
                adManager.showInterstitial();

            }

        });

        dicionarioButton = findViewById(R.id.dicionario);
        dicionarioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, MainDicionarioActivity.class);
                logDictionaryRead("ler_dicionario", "telainicio");
                startActivity(intent);
                adManager.showInterstitial();

            }

        });


        buscaButton = findViewById(R.id.busca);
        buscaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, MainBuscaActivity.class);
                logSearchRead("ler_busca", "telainicio");
                startActivity(intent);
                adManager.showInterstitial();

            }

        });

        pedidosButton = findViewById(R.id.pedidos);
        pedidosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, MainPedidoActivity.class);
                logOrdersRead("ler_pedidos", "telainicio");
                startActivity(intent);
                adManager.showInterstitial();

            }
        });

        politicaButton  = findViewById(R.id.politica);
        politicaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, MainPoliticaActivity.class);
                logPolicyRead("ler_politica", "telainicio");
                startActivity(intent);
            }
        });

        jogarButton = findViewById(R.id.botaojogar);
        jogarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityStart.this, JogoActvity.class);
                logGameRead("ler_game", "telainicio");
                startActivity(intent);
                adManager.showInterstitial();

            }

        });

        avaliaButton = findViewById(R.id.btnAvalia);
        avaliaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logRateApp("avaliou_app", "telainicio");

                try {
                    // The market: scheme asks the store app to open this package's page. If no app
                    // handles it, startActivity throws ActivityNotFoundException and a long toast
                    // is shown instead. The event is logged before the attempt, so it counts taps,
                    // not successful opens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(getBaseContext(), "Google Play Services n\u00e3o est\u00e1 instalado neste aparelho", Toast.LENGTH_LONG).show();
                }
            }
        });
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

        // If the URL fails to parse, the stack trace is printed and privacyUrl stays null when it
        // is handed to the builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://apps.example/2018/04/15/nossa-politica-de-privacidade");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(this, privacyUrl);
        builder.withListener( new ConsentFormListener() {
            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

            }

            @Override
            public void c() {
                // consentForm is a field rather than a local because this anonymous listener
                // refers to it before it is assigned. The field is read when c is called, and
                // builder.g assigns it just before m is called on it.
                consentForm.n();
            }

            @Override
            public void onConsentFormError(String errorDescription) {

            }

            @Override
            public void d() {
            }
        });
        builder.j();
        builder.i();

        consentForm = builder.g();
        consentForm.m();


        // The rating dialog becomes eligible once at least 1 day has passed since install and the
        // app has launched at least 4 times; choosing Later waits 1 more day. monitor counts each
        // call, here each onCreate, as a launch. showRateDialogIfMeetsConditions shows the dialog
        // only when those conditions hold, and setCancelable(false) means the dialog must be
        // closed with one of its buttons.
        final AppRate appRate = AppRate.with(this);
        appRate.setStoreType(StoreType.GOOGLEPLAY);
        appRate.setInstallDays(1);
        appRate.setLaunchTimes(4);
        appRate.setRemindInterval(1);
        appRate.setShowLaterButton(true);
        appRate.setDebug(false);
        appRate.setCancelable(false);
        OnClickButtonListener rateButtonListener = new OnClickButtonListener() {
            @Override
            public void onClickButton(int rate) {
                // Logs the clicked button's int code under the MainActivity class name, not under
                // logTag.
                Log.d(MainActivity.class.getName(), Integer.toString(rate));
            }
        };
        appRate.setOnClickButtonListener(rateButtonListener);
        appRate.setTitle(R.string.rate_dialog_title);
        appRate.setMessage(R.string.rate_dialog_message);
        appRate.setTextLater(R.string.rate_dialog_cancel);
        appRate.setTextNever(R.string.rate_dialog_no);
        appRate.setTextRateNow(R.string.rate_dialog_ok);
        appRate.monitor();
        AppRate.showRateDialogIfMeetsConditions(this);

    }
    @Override
    protected void onDestroy() {
        // Cancelling prevents further checkVpn runs and lets the Timer thread end; a check already
        // running still completes.
        myTimer.cancel();
        super.onDestroy();
    }
    /**
     * Builds exitDialog once. It inflates custom_exit_dialogold, tries to place a banner in that
     * layout's ad_view_container, wires the three buttons, then creates the dialog.
     */
    public void setupExitDialog() {
        // Build dialog
        exitDialogBuilder = new AlertDialog.Builder(this);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because it's going in the dialog layout
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(R.layout.custom_exit_dialogold, null);
        // Any exception from the ad setup is swallowed, so the dialog is still built, just without
        // a banner.
        try{
            final Long sdk_atual = RemoteConfigHelper.getSdkAtual();
            final AdManager adManager = new AdManager(this, sdk_atual);
            final AdUnitIds bannerUnits = new AdUnitIds("ca-app-pub-0000000000000000/0000000000", "YOUR_MAX_AD_UNIT_ID_3","");
            FrameLayout adViewWrapper = dialogLayout.findViewById(R.id.ad_view_container);
            adManager.loadBanner(adViewWrapper, bannerUnits, true);
        }catch(Exception e)
        {

        }


        // The quit button's text is set to the quit option and its listener exits the app.
        Button quitButton = dialogLayout.findViewById(R.id.btn_dialog_fechar);
        quitButton.setText(getResources().getString(R.string.dialog_option_quit));
        Button keepReadingButton = dialogLayout.findViewById(R.id.btn_dialog_confirmar);
        Button minimizeButton = dialogLayout.findViewById(R.id.btn_dialog_radio);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs fechou_app with saida telainicio and dismisses the dialog. finishAffinity
                // and System.exit then end the task stack and the process, as checkVpn does.
                logExit("fechou_app", "telainicio");
                exitDialog.dismiss();
                finishAffinity();
                System.exit(0);
            }
        });

        minimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brings up the launcher with a HOME intent, leaving this activity and the open
                // dialog in place underneath; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            }
        });

        keepReadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses; the same exitDialog object is shown again on the next back
                // press.
                exitDialog.dismiss();
            }
        });

        exitDialogBuilder.setView(dialogLayout);

        exitDialog = exitDialogBuilder.create();
        // A tap outside the dialog or a back press dismisses it the same way the keep-reading
        // button does.
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setCancelable(true);
    }


}
