/*
 * Checks the Play Store listing for a newer version and offers to open the store. checkForUpdates
 * runs a fresh UpdateCheckTask: onPreExecute optionally shows a progress dialog, doInBackground
 * scrapes the version text on a worker thread, and onPostExecute, back on the UI thread, compares
 * it with the installed versionName. A mismatch shows the update dialog. With showProgress false
 * the check is silent unless an update is found.
 */
package com.lanvinex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

class UpdateChecker {
    private Activity activity;

    UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * The String result is the scraped version text, or null when scraping fails.
     */
    private class UpdateCheckTask extends AsyncTask <String, String, String>{
        private ProgressDialog progressDialog;
        /**
         * Null at the start of every task, so a failed scrape returns null.
         */
        private String latestVersion;
        private boolean showProgress;

        UpdateCheckTask(boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // hl=it fixes the page language, so it does not follow the device locale.
                String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "&hl=it";
                Connection connection = Jsoup.connect(url);
                // 30000 ms timeout; a slow page ends in the catch below, leaving latestVersion
                // null.
                connection.timeout(30000);
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");

                // Takes the eighth match (index 7) of .hAyfc .htlgb and only its own text; with
                // fewer than eight matches get(7) throws, and the catch handles it.
                latestVersion = connection.get().select(".hAyfc .htlgb").get(7).ownText();
            } catch (Exception e){
                // latestVersion keeps its previous value on failure
            }

            return latestVersion;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (showProgress) {
                // Cancel progress dialog if it is visible; a destroyed activity has closed it already.
                if (progressDialog != null && progressDialog.isShowing() && !activity.isDestroyed()) {
                    progressDialog.dismiss();
                }
            }

            String installedVersion = getInstalledVersion();
            // Strings are compared exactly, so any difference opens the dialog: store "1.9"
            // against installed "1.10" still counts as an update. equals(null) is false, so the
            // null test is what stops a failed scrape here.
            if (installedVersion.equals(latestVersion) || latestVersion == null) {
                if (showProgress) {
                    Toast.makeText(activity, "Nenhuma atualização disponível", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // An activity that is closing or gone has no window for the dialog.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Uma atualização está disponível");
            builder.setMessage("Recomendamos que atualize agora. As atualização trazem sempre mais segurança e melhorias para você. \nQue Deus abençoe a sua vida!");
            builder.setPositiveButton("Atualizar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this package's page in the store app through the market: scheme; with
                    // no store app a toast is shown instead.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(activity, "Google Play Services n\u00e3o est\u00e1 instalado neste aparelho", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
            // Empty listener; the dialog closes itself when a button is pressed.
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Back presses and outside touches cannot close the dialog, so the user must pick one
            // of the two buttons.
            builder.setCancelable(false);
            builder.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible during the
            // scrape.
            if (showProgress) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Verificando atualizações.....");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }

    /**
     * Each call builds a new task, since an AsyncTask instance can run only once.
     */
    void checkForUpdates(boolean showProgress) {
        UpdateCheckTask updateCheckTask = new UpdateCheckTask(showProgress);
        updateCheckTask.execute();
    }

    //returns the installed app version
    private String getInstalledVersion() {
        // Looks up this app's own package; its versionName is the string compared with the store
        // text.
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionName;
    }
}
