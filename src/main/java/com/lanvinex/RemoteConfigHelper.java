package com.lanvinex;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.k;

/**
 * Static access to one shared config instance, created lazily on first use.
 */
public class RemoteConfigHelper {

    public static k remoteConfig;

    public static void fetchConfig(Activity activity) {
        RemoteConfigHelper.getRemoteConfig().s(R.xml.remote_config);
        // The listener is bound to the activity, so it is dropped if the activity stops before
        // completion.
        RemoteConfigHelper.getRemoteConfig().c(3600L)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // remoteConfig is non-null here because getRemoteConfig assigned it
                            // just above.
                            remoteConfig.d();
                        }
                    }
                });
    }

    public static String getIntersBotoes() {
        return getRemoteConfig().h("inters_botoes");
    }

    public static String getIntersSplash() {
        return getRemoteConfig().h("inters_splash");
    }

    /**
     * The first call creates the instance and applies the XML defaults; later calls return the
     * same object.
     */
    private static k getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = k.e();
            RemoteConfigHelper.remoteConfig.s(R.xml.remote_config);
        }
        return remoteConfig;
    }

    public static Long getSdkAtual() {
        return getRemoteConfig().g("sdk_atual");
    }

    public static String getTotalCategorias() {
        return getRemoteConfig().h("total_categorias");
    }

    public static Long getFbc() {
        return getRemoteConfig().g("f_b_c");
    }

    public static Long getFdb() {
        return getRemoteConfig().g("f_d_b");
    }

    public static String getBannerDevocional() {
        return getRemoteConfig().h("banner_devocional");
    }

    public static String getBannerInicial() {
        return getRemoteConfig().h("banner_inicial");
    }
    public static String getBannerLeitura() {
        return getRemoteConfig().h("banner_leitura");
    }

    public static Long getFbm() {
        return getRemoteConfig().g("f_b_m");
    }
}
