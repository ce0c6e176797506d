/*
 * Subclasses MainNewActivity only to override getPage, so the inherited screen loads the bundled
 * pedidos.html asset.
 */
package com.lanvinex;

import com.lanvinex.Menus.MainNewActivity;

/**
 * Prayer requests: the reading screen of MainNewActivity, showing its own asset page.
 */
public class MainPedidoActivity extends MainNewActivity {

    @Override
    protected String getPage() {
        return "file:///android_asset/www/pedidos.html";
    }
}
