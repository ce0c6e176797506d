// Stand-in for the XWebView bridge (not served here): base of a native handler that pages call;
// it answers by calling a JavaScript function of the page with one string argument.
package com.joey.xwebview.d.b.e;

import android.webkit.WebView;

import org.json.JSONObject;

import java.util.regex.Pattern;

public abstract class d_2 {

    /**
     * Which pages may call a handler: any page, the pages of the config's g/h, or pages that
     * XWebView.k admits.
     */
    public enum a_2 { PUBLIC, PRIVATE, AUTHORIZED }

    private static final Pattern JS_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private WebView webView;

    public abstract void a(c_2 request);

    public abstract a_2 e();

    /**
     * Set by the bridge before the handler runs.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    protected void c(String callback, String msg) {
        call(webView, callback, msg);
    }

    protected void b(String errorCallback, String msg) {
        call(webView, errorCallback, msg);
    }

    /**
     * Evaluates {@code function("msg")} in the page; nothing when the name is null or not a
     * JavaScript name.
     */
    public static void call(WebView view, String function, String msg) {
        if (view != null && function != null && JS_NAME.matcher(function).matches()) {
            view.evaluateJavascript(function + "(" + JSONObject.quote(msg) + ")", null);
        }
    }
}
