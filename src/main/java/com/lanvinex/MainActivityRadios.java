/*
 * Shows a list of Shoutcast stations and plays or pauses the chosen one through the shared
 * RadioPlayer. The play button's icon follows string status events from EventBus. The activity
 * receives those events only between onStart and onStop, binds the player in onResume and unbinds
 * it in onDestroy. A Timer checks the active network every 3000 ms and ends the whole app when
 * that network reports VPN transport. Navigation and VPN detection are logged to Firebase
 * Analytics.
 */
package com.lanvinex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lanvinex.ads.AdManager;
import com.lanvinex.ads.AdUnitIds;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.safedk.android.utils.Logger;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import player.RadioPlayer;

import util.Shoutcast;
import util.ShoutcastHelper;
import util.ShoutcastListAdapter;

public class MainActivityRadios extends AppCompatActivity {

    RadioPlayer player;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.playTrigger)
    ImageButton trigger;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.name)
    TextView textView;
    @BindView(R.id.sub_player)
    View subPlayer;
    /**
     * URL of the last station tapped in the list; while it is null or empty the play button does
     * nothing.
     */
    String currentUrl;
    private AdView adView;
    private FirebaseAnalytics analytics;
    private Timer checkTimer;


    // Closes the app when the active network runs over a VPN
    private void checkNetwork(){
        // This runs on the Timer thread, not the UI thread; onCreate has already set analytics
        // before scheduling, so this just fetches the same instance again.
        analytics = FirebaseAnalytics.getInstance(this);
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);



        if (connMgr != null) {
            // Only API 23 and later can end the app here; the older NetworkInfo branch checks the
            // connection but takes no action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connMgr.getActiveNetwork();
                NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);

                if (capabilities != null) {
                    // VPN is tested first; finishAffinity closes this task's activities and
                    // System.exit ends the process, which also stops later timer ticks. The other
                    // transports take no action.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        logVpnUsage("usando_vpn", "Splash");
                        finishAffinity();
                        System.exit(0);

                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        // Conectado por dados móveis
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        // Conectado por Wi-Fi
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        // Conectado por cabo de rede
                    }
                }
            } else {
                NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.isConnected()) {
                    }
                }
            }
        }
    }

    private void logRadioPlay(String usouRadio, String tela) {
        Bundle params = new Bundle();
        // The event name and the first key are the same string; the key's value is whatever the
        // caller passes.
        params.putString("biblia_pela_radio", usouRadio);
        params.putString("radio", tela);

        analytics.logEvent("biblia_pela_radio", params);

    }

    private void logBackToStart(String usouBack, String tela) {
        Bundle params = new Bundle();
        params.putString("radio_tela_inicio_back", usouBack);
        params.putString("radio", tela);

        analytics.logEvent("radio_tela_inicio_back", params);

    }

    private void logVpnUsage(String key, String tela) {
        Bundle params = new Bundle();
        params.putString("usou_vpn", key);
        params.putString("telacheck", tela);

        analytics.logEvent("usou_vpn", params);

    }

    public void bnthome(View view) {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        logRadioPlay("biblia_pela_radio", "radio");
        // CLEAR_TOP removes the activities above an existing MainActivity in the task instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        safeStartActivity(this, intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity stays in the back stack under
        // MainActivityStart.
        Intent startActivityIntent = new Intent(this, MainActivityStart.class);
        safeStartActivity(this, startActivityIntent);
        logBackToStart("radio_tela_inicio_back","radio");
        onResume();
    }


    @OnClick(R.id.playTrigger)
    public void onClicked() {
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }

        player.playOrPause(currentUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_radios);

        analytics = FirebaseAnalytics.getInstance(this);


        // First check at 0 ms delay, then every 3000 ms on a separate Timer thread until onDestroy.
        checkTimer = new Timer();
        checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkNetwork();
            }
        }, 0, 3000);


        // The remote config value "sdk_atual" is handed to AdManager. The banner container is
        // found with findViewById, so this step does not depend on the ButterKnife binding below.
        Long sdkAtual = FirebaseRemoteConfig.getInstance().getLong("sdk_atual");
        AdManager adManager = new AdManager(this, sdkAtual);
        AdUnitIds adUnitIds = new AdUnitIds("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "YOUR_AD_UNIT_ID", "");
        adManager.loadBanner(findViewById(R.id.ad_view_container), adUnitIds, true);

        // The toolbar, list, button and text fields stay null until this call, so it must come
        // before setSupportActionBar and setAdapter.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Throws if no action bar was set; otherwise the toolbar is set as the action bar and then
        // hidden.
        Objects.requireNonNull(getSupportActionBar()).hide();

        player = RadioPlayer.getInstance(this);
        listView.setAdapter(new ShoutcastListAdapter(this, ShoutcastHelper.retrieveShoutcasts(this)));
    }

    @Override
    public void onDestroy() {
        // Cancelling stops future checks, but a check already running on the timer thread still
        // finishes.
        checkTimer.cancel();
        if (this.adView != null) {
            this.adView.destroy();
        }
        // An IllegalArgumentException from unbind is swallowed so super.onDestroy still runs.
        try {
            player.unbind();
        } catch (IllegalArgumentException e){

        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String type) {
        // Only "PlaybackStatus_ERROR" shows a toast; every other status just updates the icon.
        switch (type) {
            case "PlaybackStatus_ERROR":
                Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                break;
        }

        // Pause icon only for exactly "PlaybackStatus_PLAYING"; every other string, ERROR
        // included, shows the play icon.
        trigger.setImageResource((type.equals("PlaybackStatus_PLAYING"))
                ? R.drawable.ic_pause_black : R.drawable.ic_play_arrow_black);
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Shoutcast shoutcast = (Shoutcast) adapterView.getItemAtPosition(position);

        // A null item leaves the title, sub-player and current URL unchanged.
        if (shoutcast == null) {
            return;
        }
        textView.setText(shoutcast.getName());
        subPlayer.setVisibility(View.VISIBLE);

        // Stores the URL before playing so that later taps on the play button toggle this same
        // stream.
        currentUrl = shoutcast.getUrl();
        player.playOrPause(currentUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
        try {
            // Called on every resume; an IllegalArgumentException from bind is ignored.
            player.bind();
        } catch (IllegalArgumentException e){

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Status events posted while the activity is stopped are not received, so the icon may lag
        // until the next event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Logs the call and starts the activity; a null intent is ignored
    public static void safeStartActivity(Activity activity, Intent intent) {
        // The log line is written before the null check, so a null intent is logged too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
