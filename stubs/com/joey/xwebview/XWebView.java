// Stand-in for the XWebView JavaScript bridge (not served here): a page calls a native handler by
// navigating to a URL that the request parser turns into a request.
package com.joey.xwebview;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.joey.xwebview.d.b.b_2;
import com.joey.xwebview.d.b.d_2;
import com.joey.xwebview.d.b.e.c_2;

import java.util.function.BiPredicate;

public class XWebView {

    private final WebView view;
    private d_2 config;
    private b_2 parser;
    private BiPredicate<String, String> filter;

    private XWebView(WebView view, Activity activity) {
        this.view = view;
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                return intercept(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest request) {
                return intercept(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                if (activity instanceof com.joey.xwebview.d.d.b_2) {
                    ((com.joey.xwebview.d.d.b_2) activity).d(url);
                }
            }
        });
    }

    public static XWebView p(WebView view, Activity activity) {
        return new XWebView(view, activity);
    }

    public void i(int cacheMode) {
        view.getSettings().setCacheMode(cacheMode);
    }

    public void l(d_2 config, b_2 parser) {
        this.config = config;
        this.parser = parser;
    }

    /**
     * The filter is asked (url, pageUrl) whether a link may load in the view, and (pageUrl, url)
     * whether the page may call an AUTHORIZED handler.
     */
    public void k(BiPredicate<String, String> filter) {
        this.filter = filter;
    }

    public void h(String url) {
        view.loadUrl(url);
    }

    public boolean e() {
        if (!view.canGoBack()) {
            return false;
        }
        view.goBack();
        return true;
    }

    /**
     * True when the navigation is consumed: a request, or a link that the filter does not admit.
     */
    private boolean intercept(String url) {
        String pageUrl = view.getUrl();
        c_2 request = parser == null ? null : parser.a(pageUrl, url);
        if (request == null) {
            return filter == null || !filter.test(url, pageUrl);
        }
        com.joey.xwebview.d.b.e.d_2 handler = config == null ? null : config.newHandler(request.d, view);
        if (handler == null) {
            com.joey.xwebview.d.b.e.d_2.call(view, request.c, "unknown function: " + request.d);
        } else if (mayCall(handler.e(), pageUrl, url)) {
            handler.a(request);
        } else {
            com.joey.xwebview.d.b.e.d_2.call(view, request.c, "not allowed: " + request.d);
        }
        return true;
    }

    private boolean mayCall(com.joey.xwebview.d.b.e.d_2.a_2 level, String pageUrl, String url) {
        switch (level) {
            case PUBLIC:
                return true;
            case PRIVATE:
                return config.isPrivatePage(pageUrl);
            default:
                return filter != null && filter.test(pageUrl, url);
        }
    }
}
