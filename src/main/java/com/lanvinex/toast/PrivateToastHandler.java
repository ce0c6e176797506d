/*
 * Shows a short Toast with the "message" value from request.e, then calls c with request.b on
 * success. When context is null it calls b with request.c instead. e returns d_2.a_2.PRIVATE.
 */
package com.lanvinex.toast;

import android.widget.Toast;

import com.joey.xwebview.d.b.e.c_2;
import com.joey.xwebview.d.b.e.d_2;

public class PrivateToastHandler extends JsToastHandler {

    @Override
    public void a(c_2 request) {
        if(context != null) {
            Toast.makeText(context, request.e.optString("message"), Toast.LENGTH_SHORT).show();
            c(request.b, "call JSToastPrivate success");
        }else{
            b(request.c, "call JSToastPrivate failed! context is null!");
        }
    }

    @Override
    public d_2.a_2 e() {
        return d_2.a_2.PRIVATE;
    }
}
