/*
 * Exercises the start screen and the screens its menu opens, under Robolectric. Each test builds
 * MainActivityStart through start() and checks started intents, loaded asset pages, toasts and
 * dialogs. The @Before hook swaps the AsyncTask executor for one that drops tasks, and the @After
 * hook clears the rate library's singleton. The update-check test serves a fake store page from a
 * local HttpServer and reroutes https URLs to it through routeStoreTo. The handler factory there
 * can be set only once per JVM, so the handler reads the port from the static storePort on every
 * connection.
 */
package com.lanvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lanvinex.Menus.MainBuscaActivity;
import com.lanvinex.Menus.MainDicionarioActivity;
import com.lanvinex.Menus.MainNewActivity;
import com.lanvinex.Menus.MainOldActivity;
import com.lanvinex.Menus.MainPlanoActivity;
import com.sun.net.httpserver.HttpServer;

import game.JogoActvity;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Port of the current fake store. It is volatile because the handler reads it on whichever
     * thread opens the connection. Zero means the handler factory is not installed yet.
     */
    private static volatile int storePort;

    @Before
    public void noStoreFetch() {
        // The update check runs only in the test that serves the store page.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
    }

    @After
    public void forgetRateContext() throws Exception {
        // android-rate keeps the context of its first caller; a later test's app is a new one.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    private static MainActivityStart start() {
        return Robolectric.buildActivity(MainActivityStart.class).setup().get();
    }

    /**
     * Builds a bridge request: handler name in func, page callbacks ok and erro, and the JSON
     * message percent-encoded by Uri.encode so quotes and braces survive as one query value. For
     * example, request("toast_public", "Paz") carries params={"message":"Paz"} in encoded form.
     */
    private static String request(String func, String message) {
        return "xwebview://toast?func=" + func + "&callback=ok&error_callback=erro&params="
                + Uri.encode("{\"message\":\"" + message + "\"}");
    }

    @Test
    public void startLoadsItsPageAndShowsTheMenu() {
        MainActivityStart activity = start();
        WebView page = activity.findViewById(R.id.wv);
        // The start page is the bundled asset, loaded into R.id.wv.
        assertEquals("file:///android_asset/www/telainicial.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("Antigo Testamento", ((Button) activity.findViewById(R.id.antigo)).getText().toString());
        assertTrue(activity.findViewById(R.id.botaojogar).isShown());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachMenuButtonOpensItsScreen() {
        // Each row holds a button id, the screen it must open and, for screens that load a page,
        // that page's asset path. A null path skips the page check.
        Object[][] table = {
                {R.id.antigo, MainOldActivity.class, "www/livros/antigo.html"},
                {R.id.novo, MainNewActivity.class, "www/livros/novo.html"},
                {R.id.devocional, ActivityDevocional.class, null},
                {R.id.plano, MainPlanoActivity.class, "www/plano.html"},
                {R.id.radios, MainActivityRadios.class, null},
                {R.id.versiculos, VersiculosActivity.class, "www/versiculos.html"},
                {R.id.dicionario, MainDicionarioActivity.class, "www/livros/dicionario/dic.html"},
                {R.id.busca, MainBuscaActivity.class, "www/busca.html"},
                {R.id.pedidos, MainPedidoActivity.class, "www/pedidos.html"},
                {R.id.politica, MainPoliticaActivity.class, "www/politica.html"},
                {R.id.botaojogar, JogoActvity.class, null},
        };
        MainActivityStart activity = start();
        for (Object[] row : table) {
            activity.findViewById((int) row[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked only
            // against its own row.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            if (row[2] != null) {
                // The target is built from the very intent the click started, so whatever extras
                // it carries reach the screen's onCreate.
                Activity screen = Robolectric.buildActivity((Class<Activity>) row[1], opened).setup().get();
                WebView page = screen.findViewById(R.id.wv);
                assertEquals("file:///android_asset/" + row[2], shadowOf(page).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void bridgeRunsTheHandlersThatThePageMayCall() {
        MainActivityStart activity = start();
        WebView page = activity.findViewById(R.id.wv);
        // The client is the one the activity installed. Calling shouldOverrideUrlLoading with a
        // URL stands in for the page navigating to a bridge request.
        WebViewClient client = shadowOf(page).getWebViewClient();

        // true means the bridge took the URL instead of loading it. The reply reaches the page by
        // evaluating a call to the ok callback.
        assertTrue(client.shouldOverrideUrlLoading(page, request("toast_public", "Paz")));
        assertEquals("Paz", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("ok("));

        // From the start page, private, authorized and unknown handlers are all refused through
        // erro and show no toast. The count therefore stays at the single toast_public toast.
        for (String refused : new String[] {"toast_private", "toast_authorized", "toast_unknown"}) {
            client.shouldOverrideUrlLoading(page, request(refused, "Recusado"));
            assertTrue(refused, shadowOf(page).getLastEvaluatedJavascript().startsWith("erro("));
        }
        assertEquals(1, ShadowToast.shownToastCount());

        // The authorized handler refused on the start page is accepted on MainNewActivity, so what
        // a request may run depends on the screen whose bridge receives it.
        MainNewActivity bible = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        WebView biblePage = bible.findViewById(R.id.wv);
        shadowOf(biblePage).getWebViewClient()
                .shouldOverrideUrlLoading(biblePage, request("toast_authorized", "Amém"));
        assertEquals("Amém", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(biblePage).getLastEvaluatedJavascript().startsWith("ok("));
    }

    @Test
    public void rateButtonOpensTheStoreOrToasts() {
        MainActivityStart activity = start();
        // By default Robolectric lets any intent start, so the first click records the store
        // intent.
        activity.findViewById(R.id.btnAvalia).performClick();
        assertEquals("market://details?id=com.lanvinex",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // checkActivities(true) makes starting an intent that nothing resolves fail, and the
        // button must answer that failure with this toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btnAvalia).performClick();
        assertEquals("Google Play Services não está instalado neste aparelho", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitDialog() {
        MainActivityStart activity = start();
        // Back on the start screen opens the exit dialog instead of leaving.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirm only dismisses the dialog.
        dialog.findViewById(R.id.btn_dialog_confirmar).performClick();
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        dialog.findViewById(R.id.btn_dialog_radio).performClick();
        // The radio button of the dialog starts an intent in the home category.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        Button quit = dialog.findViewById(R.id.btn_dialog_fechar);
        assertEquals("Sair", quit.getText().toString());
        // Quit must end the process with status 0 and finish the activity; ExitTrap.expectExit
        // returns the status the click asked for.
        assertEquals(0, ExitTrap.expectExit(quit::performClick));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vpnClosesTheApp() {
        MainActivityStart activity = start();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        // A capability set with the VPN transport is attached to the active network.
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);

        // With that network active, a back press leads to exit status 0.
        assertEquals(0, ExitTrap.expectExit(activity::onBackPressed));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckOffersAListedVersionOtherThanTheInstalledOne() throws Exception {
        // A one-element array, so the page handler can read a value the test changes later. null
        // makes the server answer 500.
        String[] listed = {"2.0"};
        // Port 0 lets the system pick a free port, which getAddress reports back.
        HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.createContext("/store/apps/details", exchange -> {
            StringBuilder body = new StringBuilder("<html><body><div class=\"hAyfc\">");
            // The listed version sits in the eighth htlgb span of the hAyfc div, after seven
            // filler spans.
            for (int i = 0; i < 7; i++) {
                body.append("<span class=\"htlgb\">item</span>");
            }
            body.append("<span class=\"htlgb\">").append(listed[0]).append("</span></div></body></html>");
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            // For null the body holds the text null, but status 500 marks the fetch as failed.
            exchange.sendResponseHeaders(listed[0] == null ? 500 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        store.start();
        routeStoreTo(store.getAddress().getPort());
        // Running tasks inline makes the update check execute during start().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            MainActivityStart activity = start();
            // One second of looper time lets the check's result arrive and show the update dialog.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            androidx.appcompat.app.AlertDialog update = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            update.getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("market://details?id=com.lanvinex",
                    shadowOf(activity).getNextStartedActivity().getDataString());

            // Second pass: with activity checking on, the store intent no longer resolves, so the
            // positive button must toast instead.
            shadowOf(activity.getApplication()).checkActivities(true);
            start();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Google Play Services não está instalado neste aparelho", ShadowToast.getTextOfLatestToast());

            List<Runnable> checks = new ArrayList<>();
            // Captures the check instead of running it, so it can be run after its screen has been
            // destroyed.
            ShadowPausedAsyncTask.overrideExecutor(checks::add);
            Robolectric.buildActivity(MainActivityStart.class).setup().pause().stop().destroy();
            ShadowDialog.reset();
            // A check finishing after its screen closed must show no dialog.
            checks.get(0).run();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("closed screen", ShadowDialog.getLatestDialog());

            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // Listing 1.0, the installed version by this test's expectations, and a failing page
            // must both leave no dialog.
            for (String other : new String[] {"1.0", null}) {
                listed[0] = other;
                ShadowDialog.reset();
                start();
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                assertNull(other, ShadowDialog.getLatestDialog());
            }
        } finally {
            // stop(0) closes the server without waiting, even after a failed assertion.
            store.stop(0);
        }
    }

    @Test
    public void screensStopTheirNetworkCheckWhenClosed() throws Exception {
        // Every player gets short media info, so screens that play sounds can prepare them.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        for (Class<? extends Activity> screen : Arrays.asList(MainActivityStart.class, ActivityDevocional.class,
                MainActivityRadios.class, MainDicionarioActivity.class, MainNewActivity.class, JogoActvity.class)) {
            // Snapshot of live threads. Only Timer- threads, the default java.util.Timer names,
            // that appear after the screen is built are checked.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("Timer-") && !before.contains(thread)) {
                    // Each new timer thread gets two seconds to end after destroy. One still alive
                    // means the screen left its network check running.
                    thread.join(2000);
                    assertFalse(screen.getSimpleName(), thread.isAlive());
                }
            }
        }
    }

    /** Sends the store's https requests to the page served on this machine. */
    private static void routeStoreTo(int port) {
        // URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error on a
        // second call. So the factory is installed on first use, and later calls only change
        // storePort.
        if (storePort == 0) {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws java.io.IOException {
                    return new URL("http://127.0.0.1:" + storePort + url.getFile()).openConnection();
                }
            });
        }
        // The handler reads this field on each connection, so every request goes to the latest
        // server.
        storePort = port;
    }

    @Test
    public void rateDialogShowsOnceItsConditionsAreMet() throws Exception {
        // Also cleared before starting, so no singleton set outside this class's hooks keeps an
        // old context.
        forgetRateContext();
        Context app = RuntimeEnvironment.getApplication();
        // Preferences read by the rate library: installed two days ago and three launches, meant
        // to satisfy the start screen's rate conditions on this launch.
        app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))
                .putInt("android_rate_launch_times", 3)
                .commit();
        start();
        // The rate dialog is a platform AlertDialog, so it is fetched through ShadowAlertDialog.
        android.app.AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals(app.getString(R.string.rate_dialog_message), shadowOf(rate).getMessage().toString());
    }
}
