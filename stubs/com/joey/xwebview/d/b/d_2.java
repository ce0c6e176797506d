// Stand-in for the XWebView bridge (not served here): the registry of native handlers and of the
// pages that may call PRIVATE ones.
package com.joey.xwebview.d.b;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

public class d_2 {

    private final Map<String, Class<? extends com.joey.xwebview.d.b.e.d_2>> handlers = new HashMap<>();
    private BiConsumer<String, com.joey.xwebview.d.b.e.d_2> listener;
    private String privateUrl;
    private Pattern privatePattern;

    public static d_2 a() {
        return new d_2();
    }

    public void d(String func, Class<? extends com.joey.xwebview.d.b.e.d_2> handlerClass) {
        handlers.put(func, handlerClass);
    }

    /**
     * The listener is given (func, handler) for each new handler before it runs.
     */
    public void f(BiConsumer<String, com.joey.xwebview.d.b.e.d_2> listener) {
        this.listener = listener;
    }

    public void g(String url) {
        privateUrl = url;
    }

    public void h(Pattern pattern) {
        privatePattern = pattern;
    }

    /**
     * Used by XWebView: a new handler for func, bound to the view and shown to the listener; null
     * when func is not registered.
     */
    public com.joey.xwebview.d.b.e.d_2 newHandler(String func, WebView view) {
        Class<? extends com.joey.xwebview.d.b.e.d_2> type = handlers.get(func);
        if (type == null) {
            return null;
        }
        com.joey.xwebview.d.b.e.d_2 handler;
        try {
            handler = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
        handler.setWebView(view);
        if (listener != null) {
            listener.accept(func, handler);
        }
        return handler;
    }

    /**
     * Used by XWebView: whether the page may call PRIVATE handlers (equals g's URL or matches h's
     * whole pattern).
     */
    public boolean isPrivatePage(String pageUrl) {
        return pageUrl != null && (pageUrl.equals(privateUrl)
                || privatePattern != null && privatePattern.matcher(pageUrl).matches());
    }
}
