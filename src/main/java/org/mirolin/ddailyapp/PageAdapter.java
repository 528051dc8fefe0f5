/*
 * Backs a ViewPager with a list of DDBaseFragment pages and keeps the support action bar's title
 * in step with the selected page. The constructor registers this object as both the pager's
 * adapter and its page-change listener, so page count, page content, page titles and the action
 * bar title all come from the same list, indexed by page position.
 */
package org.mirolin.ddailyapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import java.util.ArrayList;

import org.mirolin.ddailyapp.generic.DDBaseFragment;

public class PageAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    final DDActivity activity;
    private final ActionBar mActionBar;
    private final ViewPager mViewPager;
    private ArrayList<DDBaseFragment> mFragments = new ArrayList<>();

    public PageAdapter(DDActivity activity, ActionBarActivity actionBarActivity, ViewPager pager) {
        super(actionBarActivity.getSupportFragmentManager());
        this.activity = activity;
        mActionBar = actionBarActivity.getSupportActionBar();
        this.mViewPager = pager;
        mViewPager.setAdapter(this);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // The position indexes the list directly, so selecting page 2 shows the third fragment's
        // title.
        mActionBar.setTitle(mFragments.get(i).getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public String getPageTitle(int position) {
        return mFragments.get(position).getTitle();
    }

    /**
     * Returns the live list, not a copy, so fragments a caller adds change what getCount and
     * getItem report.
     */
    public ArrayList<DDBaseFragment> getFragments() {
        return mFragments;
    }

    public void setFragments(ArrayList<DDBaseFragment> fragments) {
        // Swaps the whole list reference, so later callbacks read the new list.
        this.mFragments = fragments;
    }
}
