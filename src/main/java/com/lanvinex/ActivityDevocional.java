/*
 * Shows the devotional for today's date, read from DevotionalRepository by day and month, with
 * colors, share buttons, text-to-speech reading and ads. A Timer calls checkNetwork every three
 * seconds on a background thread, and onResume, onPause and onDestroy call it too. When the active
 * network has a VPN transport, it logs an analytics event and then closes the task and the
 * process. onCreate binds the view fields before applyColors and the click handlers use them. It
 * also fills the devotional field that the listen button reads.
 */
package com.lanvinex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lanvinex.ads.AdManager;
import com.lanvinex.ads.AdUnitIds;
import com.lanvinex.data.Devotional;
import com.lanvinex.data.dao.DevotionalRepository;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are set once in onCreate. devotional stays null when the repository has no entry for
 * today, and the listen button checks for that case.
 */
public class ActivityDevocional extends AppCompatActivity {
    private FirebaseAnalytics analytics;
    private LinearLayout devotionalLayout;
    private DevotionalRepository repository;
    private TextView messageView;
    private TextView reflectionView;
    private TextView prayerView;
    private TextView titleView;
    private CardView devotionalCard;
    private int backgroundColor;
    private int textColor;
    private TextToSpeech tts;
    private Devotional devotional;
    private TextAppearanceSpan goldSpan;
    /**
     * Owns the polling thread. onDestroy cancels it, so no check runs after the activity is gone.
     */
    private Timer vpnTimer;

    /**
     * Inspects the active network and ends the app when it carries a VPN transport. Cellular,
     * Wi-Fi and Ethernet transports lead to no action. Below API 23 only the connected flag is
     * read.
     */
    private void checkNetwork() {
        // Set here as well as in onCreate. The timer's first run has a zero delay and may reach
        // sendVpnEvent before onCreate assigns analytics.
        analytics = FirebaseAnalytics.getInstance(this);
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // getNetworkCapabilities returns null when there is no active network, so that
                // case skips every transport test.
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if(networkCapabilities != null) {
                    boolean vpn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    boolean cellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    boolean wifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    boolean ethernet = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    // A VPN transport can be reported together with Wi-Fi or cellular, so it is
                    // tested first and wins.
                    if(vpn) {
                        sendVpnEvent("usando_vpn", "Splash");

                        // The event is logged before the exit, because System.exit stops the
                        // process and nothing after it runs.
                        finishAffinity();
                        System.exit(0);

                    } else if(cellular || wifi) { } else if(ethernet) { }
                }
            } else {
                // Used on API levels below 23, which lack getActiveNetwork. There is no VPN test
                // on this path.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if(info != null) {
                    boolean isConnected = info.isConnected();
                }
            }
        }

    }

    /**
     * Must run after the text views, layout and card are bound, or these calls hit null fields.
     * Every part of the devotional gets the same background and text color, so the card reads as
     * one surface.
     */
    private void applyColors() {

        backgroundColor = ContextCompat.getColor(this, R.color.fundo_devoc);
        textColor = ContextCompat.getColor(this, R.color.google_dark_bg);

        // setTextSize(float) takes scaled pixels, so the body text follows the user's font size
        // setting. The title keeps its layout size.
        messageView.setTextSize(20);
        reflectionView.setTextSize(20);
        prayerView.setTextSize(20);

        titleView.setTextColor(textColor);
        titleView.setBackgroundColor(backgroundColor);

        messageView.setTextColor(textColor);
        messageView.setBackgroundColor(backgroundColor);

        reflectionView.setTextColor(textColor);
        reflectionView.setBackgroundColor(backgroundColor);

        prayerView.setTextColor(textColor);
        prayerView.setBackgroundColor(backgroundColor);

        devotionalLayout.setBackgroundColor(backgroundColor);
        devotionalCard.setCardBackgroundColor(backgroundColor);

    }

    /**
     * Sends one usou_vpn event with the transport label and the screen name as parameters. It
     * relies on analytics being non-null.
     */
    private void sendVpnEvent(String type, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("usou_vpn",type);
        bundle.putString("telacheck",screenName);
        analytics.logEvent("usou_vpn",bundle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devocional);

        // Delay 0 and period 3000 ms: the first check starts at once and repeats every 3 seconds
        // on a background thread, until onDestroy cancels it.
        vpnTimer = new Timer();
        vpnTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkNetwork();
            }
        },0,3000);

        // getLong returns a primitive that is boxed here. A key missing from Remote Config yields
        // the library default, not null.
        Long sdkAtual =  FirebaseRemoteConfig.getInstance().getLong("sdk_atual");
        AdManager manager = new AdManager(this,sdkAtual);
        String bannerId = RemoteConfigHelper.getBannerDevocional();

        // The banner unit comes from RemoteConfigHelper and the native unit is fixed. Each is
        // wrapped with two more id strings for AdManager.
        AdUnitIds bannerUnits = new AdUnitIds(bannerId,"YOUR_BANNER_AD_UNIT_ID", "");
        FrameLayout bannerContainer = findViewById(R.id.ad_view_container);
        manager.loadBanner(bannerContainer, bannerUnits,true);

        AdUnitIds nativeUnits = new AdUnitIds("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX","YOUR_NATIVE_AD_UNIT_ID", "");
        manager.loadNative(findViewById(R.id.my_template), findViewById(R.id.native_ad_layout),nativeUnits);



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Devocional");

        // Built once and reused for the prayer highlight below.
        goldSpan = new TextAppearanceSpan(this,R.style.textoOracaoDevocionalDourado);

        repository = new DevotionalRepository(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        analytics = FirebaseAnalytics.getInstance(this);

        // The init callback is empty and nothing waits for it. A tap on listen before the engine
        // is ready goes to tts.speak anyway.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
        // A rate of 1 is the engine's normal speed.
        tts.setSpeechRate(1);

        messageView = findViewById(R.id.txtMensagem);
        reflectionView = findViewById(R.id.txtReflexao);
        prayerView = findViewById(R.id.txtOracao);
        titleView = findViewById(R.id.txtTituloDevocional);
        devotionalLayout = findViewById(R.id.layout_devocional);
        devotionalCard = findViewById(R.id.cardDevocional);

        // Each of the four share handlers builds the same body: a bold heading, the message,
        // reflection and prayer as currently shown, and an invitation line with the app name. They
        // differ only in how the link is separated and in whether a target package is set. Each
        // logs a SHARE event before starting the chooser.
        findViewById(R.id.fabCompartilharDevocional).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String shareBody = "";
                shareBody += "*Devocional do Dia* 🙏"+"\n\n";
                shareBody += messageView.getText().toString()+ "\n";
                shareBody += reflectionView.getText().toString()+ "\n";
                shareBody += prayerView.getText().toString()+ "\n\n";
                // Here the link follows after a blank line. For example, the body ends with
                // "...oração\n\n*Baixe você também a  App*\n\nlink".
                shareBody += "*Baixe você também a  "+getString(R.string.app_name)+"*"+"\n\n";
                shareBody += "https://download.example/app";
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "devocional_notificacao");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "share");
                analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
                try {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("text/plain");
                    // Any exception from starting the chooser is caught and shown as a toast, so a
                    // failed share does not crash the screen.
                    startActivity(Intent.createChooser(sharingIntent, "Compartilhar"));
                } catch (Exception e) {
                    Toast.makeText(ActivityDevocional.this, "Erro ao compartilhar devocional!", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.btnCompartilharNoZap).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String shareBody = "";
                shareBody += "*Devocional do Dia* 🙏\n\n";
                shareBody += messageView.getText().toString()+"\n";
                shareBody += reflectionView.getText().toString()+ "\n";
                shareBody += prayerView.getText().toString()+ "\n\n";
                // This variant puts the link on the same line, after a single space.
                shareBody += "*Baixe você também a  "+getString(R.string.app_name)+"*";
                shareBody += " https://download.example/app";
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "devocional_notificacao");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "share");
                analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
                try {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("text/plain");
                    // setPackage limits the chooser to that one app. The catch below gives its own
                    // message for that app.
                    sharingIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(sharingIntent, "Compartilhar"));
                } catch (Exception e) {
                    Toast.makeText(ActivityDevocional.this, "WhatsApp não instalado no dispostivo!", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.btnCompartilharFinal2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String shareBody = "";
                shareBody += "*Devocional do Dia* 🙏"+"\n\n";
                shareBody += messageView.getText().toString()+ "\n";
                shareBody += reflectionView.getText().toString()+ "\n";
                shareBody += prayerView.getText().toString()+ "\n\n";
                // Here a single newline separates the invitation from the link.
                shareBody += "*Baixe você também a  "+getString(R.string.app_name)+"*" + "\n";
                shareBody += "https://download.example/app";
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "devocional_notificacao");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "share");
                analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
                try {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sharingIntent, "Compartilhar"));
                } catch (Exception e) {
                    Toast.makeText(ActivityDevocional.this, "Erro ao compartilhar devocional!", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.fabOuvirDevocional).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The cast assumes this click listener is only attached to a FloatingActionButton.
                FloatingActionButton button = (FloatingActionButton) v;
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "devocional_leitura");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "tela");
                // Logged under the SHARE event name with item id devocional_leitura and content
                // type tela, so listening counts among shares in analytics.
                analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
                // The button toggles. A tap while speaking stops speech, and any other tap starts
                // reading.
                if (tts.isSpeaking()) {
                    tts.stop();
                } else {
                    if (devotional == null) {
                        Toast.makeText(ActivityDevocional.this, "Não foi possível encontrar o devocional desejado!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ActivityDevocional.this, "Você pode parar a leitura clicando novamente no botão de ouvir", Toast.LENGTH_LONG).show();
                        // The three parts are joined with no separator between them. QUEUE_ADD
                        // queues the text after any pending speech instead of replacing it.
                        String leitura = devotional.getMessage() + devotional.getReflection() + devotional.getPrayer();
                        tts.speak(leitura, TextToSpeech.QUEUE_ADD, null);
                    }
                }
            }
        });

        // Same body and target package as the second share button. Here a newline sits before the
        // link instead of a space.
        findViewById(R.id.fabEnviaZap).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String shareBody = "";
                shareBody += "*Devocional do Dia* 🙏"+"\n\n";
                shareBody += messageView.getText().toString() + "\n";
                shareBody += reflectionView.getText().toString() + "\n";
                shareBody += prayerView.getText().toString()+ "\n\n";
                shareBody += "*Baixe você também a  "+getString(R.string.app_name)+"*"+"\n";
                shareBody += "https://download.example/app";
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "devocional_notificacao");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "share");
                analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
                try {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("text/plain");
                    sharingIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(sharingIntent, "Compartilhar"));
                } catch (Exception e) {
                    Toast.makeText(ActivityDevocional.this, "WhatsApp não instalado no dispostivo!", Toast.LENGTH_LONG).show();
                }

            }
        });


        // Called only after every findViewById above, because applyColors writes to those views.
        applyColors();

        Calendar cal = GregorianCalendar.getInstance();
        // Calendar.MONTH counts from zero, so 1 is added. On 5 March this queries day "5" and
        // month "3", with no leading zeros.
        int mes = cal.get(Calendar.MONTH) + 1;
        int dia = cal.get(Calendar.DAY_OF_MONTH);
        devotional = repository.findByDate(String.valueOf(dia), String.valueOf(mes));

        if (devotional != null) {
            // Destaca os primeiros caracteres da oração
            SpannableString prayer = new SpannableString(devotional.getPrayer());
            // The prayer text must be at least 6 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            prayer.setSpan(goldSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageView.setText(devotional.getMessage());
            reflectionView.setText(devotional.getReflection());
            // The prayer is passed as a SpannableString so the gold style survives. Message and
            // reflection stay plain text.
            prayerView.setText(prayer);
        } else {
            // The views keep their layout text. devotional stays null, and the listen button then
            // shows its own "not found" toast.
            Toast.makeText(this, "Não foi possível carregar o devocional corretamente.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        // shutdown releases the speech engine. It comes after stop so that queued speech ends
        // first.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // Cancelling stops future timer runs. The direct call after it still performs one last VPN
        // check.
        vpnTimer.cancel();
        checkNetwork();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // A check on pause and on resume catches a VPN turned on while the app was in the
        // background.
        checkNetwork();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNetwork();
    }
}
