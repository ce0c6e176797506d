/*
 * Holds the Context that subclasses use to show toasts; it stays null until setContext is called.
 */
package com.lanvinex.toast;

import android.content.Context;

import com.joey.xwebview.d.b.e.d_2;

/**
 * toast js base class
 */
public abstract class JsToastHandler extends d_2 {

    protected Context context;


    public void setContext(Context context) {
        this.context = context;
    }
}
