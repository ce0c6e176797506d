/*
 * Connects MainActivityRadios' package-private view fields to the inflated layout and routes its
 * clicks, doing the work that the @BindView, @OnClick and @OnItemClick annotations ask for. The
 * constructor looks up each required view by id and fails with the given field description if a
 * view is missing or has the wrong type. The play button forwards to onClicked through a
 * debouncing listener, and list taps forward to onItemClick.
 */
package com.lanvinex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivityRadios_ViewBinding implements Unbinder {

    /**
     * These keep the views that the listeners are attached to.
     */
    private View triggerView;
    private View listViewWidget;

    @UiThread
    public MainActivityRadios_ViewBinding(final MainActivityRadios target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View triggerSource = Utils.findRequiredView(source, R.id.playTrigger, "field 'trigger' and method 'onClicked'");
        target.trigger = Utils.castView(triggerSource, R.id.playTrigger, "field 'trigger'", ImageButton.class);
        this.triggerView = triggerSource;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
        this.triggerView.setOnClickListener(new DebouncingOnClickListener() {


            @Override
            public void doClick(View v) {
                target.onClicked();
            }
        });
        // The raw view is kept so the item listener can be set on it; castView checks that it is a
        // ListView.
        View listSource = Utils.findRequiredView(source, R.id.listview, "field 'listView' and method 'onItemClick'");
        target.listView = Utils.castView(listSource, R.id.listview, "field 'listView'", ListView.class);
        this.listViewWidget = listSource;
        ((AdapterView<?>) this.listViewWidget).setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                target.onItemClick(parent, view, position, id);
            }
        });
        target.textView = Utils.findRequiredViewAsType(source, R.id.name, "field 'textView'", TextView.class);
        target.subPlayer = Utils.findRequiredView(source, R.id.sub_player, "field 'subPlayer'");
    }

    /**
     * The body is empty, so fields and listeners stay set after unbinding.
     */
    @Override
    public void unbind() {
    }

}
