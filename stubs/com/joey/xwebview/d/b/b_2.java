// Stand-in for the XWebView bridge (not served here): turns a URL the page navigates to into a
// request, or null when it is not one.
package com.joey.xwebview.d.b;

import com.joey.xwebview.d.b.e.c_2;

public interface b_2 {

    c_2 a(String pageUrl, String url);
}
