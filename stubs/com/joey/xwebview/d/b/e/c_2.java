// Stand-in for the XWebView bridge (not served here): a request from a page to a native handler.
package com.joey.xwebview.d.b.e;

import org.json.JSONObject;

public class c_2 {

    public final String a; // page URL
    public final String b; // callback
    public final String c; // error callback
    public final String d; // function
    public final JSONObject e; // parameters

    public c_2(String pageUrl, String callback, String errorCallback, String func, JSONObject params) {
        a = pageUrl;
        b = callback;
        c = errorCallback;
        d = func;
        e = params;
    }
}
