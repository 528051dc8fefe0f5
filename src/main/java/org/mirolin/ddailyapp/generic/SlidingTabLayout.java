/*
 * Maps its own tab methods onto the design library's TabLayout. Even distribution picks fixed tabs
 * that fill the width, or else scrollable centred tabs. setViewPager builds the tabs from the
 * pager and recolours the selection indicator through an optional TabColorizer whenever the page
 * changes.
 */
package org.mirolin.ddailyapp.generic;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The tab strip over a pager, handed on to the design library's TabLayout.
 */
public class SlidingTabLayout extends TabLayout {

    private TabColorizer mTabColorizer;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        setTabMode(distributeEvenly ? MODE_FIXED : MODE_SCROLLABLE);
        setTabGravity(distributeEvenly ? GRAVITY_FILL : GRAVITY_CENTER);
    }

    /**
     * Set this before setViewPager so that the first page's indicator colour comes from it.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
    }

    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
        // Colours the starting page at once, because the listener below fires only when the
        // selection changes.
        colorIndicator(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                colorIndicator(position);
            }
        });
    }

    /**
     * Without a colorizer, the indicator keeps its current colour.
     */
    private void colorIndicator(int position) {
        if (mTabColorizer != null) {
            setSelectedTabIndicatorColor(mTabColorizer.getIndicatorColor(position));
        }
    }

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }
}
