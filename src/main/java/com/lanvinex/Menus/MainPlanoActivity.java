/*
 * Overrides only getPage, so the inherited MainNewActivity screen loads the bundled plano.html
 * asset.
 */
package com.lanvinex.Menus;

/**
 * Reading plan: the reading screen of MainNewActivity, showing its own asset page.
 */
public class MainPlanoActivity extends MainNewActivity {

    @Override
    protected String getPage() {
        return "file:///android_asset/www/plano.html";
    }
}
