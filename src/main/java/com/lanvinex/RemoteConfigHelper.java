/*
 * Wraps the FirebaseRemoteConfig singleton behind static getters that each read one key.
 * getRemoteConfig lazily fills the shared remoteConfig field and registers the XML defaults on
 * first use. fetchConfig fetches from the server and activates the result on success; after that
 * the getters return the fetched values instead of the defaults.
 */
package com.lanvinex;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigHelper {

    /**
     * Public and static; the getters and the fetch callback all read this same instance.
     */
    public static FirebaseRemoteConfig remoteConfig;

    public static void fetchConfig(Activity activity) {
        // Registers the XML defaults before fetching, so the getters have fallback values while
        // the fetch is running.
        RemoteConfigHelper.getRemoteConfig().setDefaultsAsync(R.xml.remote_config);
        // 3600 is the minimum fetch interval in seconds, so a fetch within an hour of the last one
        // is served from cache; the listener is tied to the activity and is removed if that
        // activity stops first.
        RemoteConfigHelper.getRemoteConfig().fetch(3600L)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // remoteConfig is non-null here because getRemoteConfig() set it
                            // above; without activate the fetched values stay pending and the
                            // getters keep returning the earlier ones.
                            remoteConfig.activate();
                        }
                    }
                });
    }

    public static String getIntersBotoes() {
        return getRemoteConfig().getString("inters_botoes");
    }

    public static String getIntersSplash() {
        return getRemoteConfig().getString("inters_splash");
    }

    /**
     * The first call creates and stores the instance; every later call returns the stored one.
     */
    private static FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            RemoteConfigHelper.remoteConfig.setDefaultsAsync(R.xml.remote_config);
        }
        return remoteConfig;
    }

    public static Long getSdkAtual() {
        return getRemoteConfig().getLong("sdk_atual");
    }

    public static String getTotalCategorias() {
        return getRemoteConfig().getString("total_categorias");
    }

    /**
     * These keys are read as longs; a key with neither a fetched nor a default value gets the
     * library's static default.
     */
    public static Long getFbc() {
        return getRemoteConfig().getLong("f_b_c");
    }

    public static Long getFdb() {
        return getRemoteConfig().getLong("f_d_b");
    }

    public static String getBannerDevocional() {
        return getRemoteConfig().getString("banner_devocional");
    }

    public static String getBannerInicial() {
        return getRemoteConfig().getString("banner_inicial");
    }
    public static String getBannerLeitura() {
        return getRemoteConfig().getString("banner_leitura");
    }

    public static Long getFbm() {
        return getRemoteConfig().getLong("f_b_m");
    }
}
