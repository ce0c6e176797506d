// Stand-in for the XWebView bridge (not served here): an activity given to XWebView.p that
// implements this is told the URL of each page that finishes loading.
package com.joey.xwebview.d.d;

public interface b_2 {

    void d(String url);
}
