/*
 * Subclasses MainNewActivity only to override getPage, so the inherited screen loads the bundled
 * politica.html asset.
 */
package com.lanvinex;

import com.lanvinex.Menus.MainNewActivity;

/**
 * Privacy policy: the reading screen of MainNewActivity, showing its own asset page.
 */
public class MainPoliticaActivity extends MainNewActivity {

    @Override
    protected String getPage() {
        return "file:///android_asset/www/politica.html";
    }
}
