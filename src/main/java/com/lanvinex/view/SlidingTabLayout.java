/*
 * The layout holds one TabStrip, a LinearLayout that setViewPager fills with a TextView per page
 * title. A tab click moves the pager, and the pager's page-change callback moves the selection, so
 * both directions go through select. The selected index lives in TabStrip and is drawn there as a
 * coloured bar under that tab.
 */
package com.lanvinex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable row of tabs, one per page title of a ViewPager; the selected tab is underlined.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Supplies the underline colour for a position; without one, TabStrip draws no underline at
     * all.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final TabStrip strip;
    /**
     * Read only while populate builds the tabs, so it must be set before setViewPager or before
     * the next adapter change to take effect.
     */
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width, which lets evenly distributed tabs share
        // the whole width when they fit.
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        strip.colorizer = colorizer;
        // The underline is painted in TabStrip.onDraw, so a new colorizer needs a redraw to show.
        strip.invalidate();
    }

    /**
     * Call it after the pager is set up, and only once per pager: each call adds another pair of
     * listeners.
     */
    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Tabs appear once the pager has an adapter, and follow a replaced one.
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                // Rebuilds the tabs from the new adapter, or clears them when it is null.
                populate(pager);
            }
        });
        // Builds the tabs at once for an adapter that is already set.
        populate(viewPager);
    }

    private void populate(final ViewPager viewPager) {
        // Clearing first keeps repeated calls from stacking a second set of tabs.
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 12 dp converted to pixels; at density 2.0 that is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setAllCaps(true);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Weight 1 with width 0 splits the strip equally, for example two tabs on a 720 px
            // strip get 360 px each; otherwise each tab is as wide as its title plus padding.
            strip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page so the underline matches from the start, not only after
        // the first swipe.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        strip.selected = position;
        strip.invalidate();
        // Null while the position has no tab, for example before an adapter is set; the index is
        // still stored and drawn once the tab exists.
        View tab = strip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the chosen tab's left edge sits at the left of the visible area, as far
            // as the scroll range allows.
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    private static class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();
        private final int thickness;
        TabColorizer colorizer;
        int selected;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the underline would never be
            // painted.
            setWillNotDraw(false);
            // 3 dp in pixels, for example 6 px at density 2.0.
            thickness = (int) (3 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            // Draws nothing when the selected index has no tab or no colorizer is set.
            if (tab == null || colorizer == null) {
                return;
            }
            paint.setColor(colorizer.getIndicatorColor(selected));
            // A 96 px high strip with a 6 px thickness gets a bar from y 90 to 96, spanning
            // exactly the tab's left and right edges.
            canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
        }
    }
}
