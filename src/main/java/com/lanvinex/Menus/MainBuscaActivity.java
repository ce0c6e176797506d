/*
 * Overrides only getPage, so the inherited MainNewActivity screen loads the bundled busca.html
 * asset.
 */
package com.lanvinex.Menus;

/**
 * Verse search: the reading screen of MainNewActivity, showing its own asset page.
 */
public class MainBuscaActivity extends MainNewActivity {

    @Override
    protected String getPage() {
        return "file:///android_asset/www/busca.html";
    }
}
