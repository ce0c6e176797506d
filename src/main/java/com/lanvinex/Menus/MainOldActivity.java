/*
 * Overrides only getPage, so the inherited MainNewActivity screen loads the bundled antigo.html
 * asset.
 */
package com.lanvinex.Menus;

/**
 * Old Testament: the reading screen of MainNewActivity, showing its own asset page.
 */
public class MainOldActivity extends MainNewActivity {

    @Override
    protected String getPage() {
        return "file:///android_asset/www/livros/antigo.html";
    }
}
