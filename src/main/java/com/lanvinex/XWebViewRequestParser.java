/*
 * Returns a c_2 only for xwebview-prefixed URLs that parse fully, and null for every other URL or
 * any parse failure.
 */
package com.lanvinex;

import android.net.Uri;

import com.joey.xwebview.d.b.b_2;
import com.joey.xwebview.d.b.e.c_2;

import org.json.JSONObject;

/**
 * Parses xwebview urls into a request for the XWebView bridge.
 */

public class XWebViewRequestParser implements b_2 {

    @Override
    public c_2 a(String pageUrl, String intentUrl) {
        // xwebview url
        if (!intentUrl.startsWith("xwebview")) {
            return null;
        }

        try {
            Uri uri = Uri.parse(intentUrl);
            JSONObject params = new JSONObject(uri.getQueryParameter("params"));
            return new c_2(pageUrl, uri.getQueryParameter("callback"), uri.getQueryParameter("error_callback"), uri.getQueryParameter("func"), params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
