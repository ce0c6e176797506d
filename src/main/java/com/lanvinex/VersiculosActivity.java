/*
 * Subclasses MainNewActivity only to override getPage, so the inherited screen loads the bundled
 * versiculos.html asset.
 */
package com.lanvinex;

import com.lanvinex.Menus.MainNewActivity;

/**
 * Verses: the reading screen of MainNewActivity, showing its own asset page.
 */
public class VersiculosActivity extends MainNewActivity {

    @Override
    protected String getPage() {
        return "file:///android_asset/www/versiculos.html";
    }
}
