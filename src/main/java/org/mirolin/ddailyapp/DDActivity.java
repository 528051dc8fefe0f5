/*
 * Builds the launcher screen: a toolbar, a splash view, a notification check, and a pager holding
 * one list fragment per entry of the categories array. Every list except the first is filtered on
 * its category's label, so page 0 shows all posts and each later page shows only that label's
 * posts. The splash stays up until HideSplash is called, which also records the dismissal in
 * splashDismissed. The options menu links its search box to DDListContainerActivity and opens the
 * about and options screens.
 */
package org.mirolin.ddailyapp;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.mirolin.ddailyapp.about.DDAboutActivity;
import org.mirolin.ddailyapp.generic.DDBaseActivity;
import org.mirolin.ddailyapp.generic.DDBaseFragment;
import org.mirolin.ddailyapp.lists.DDListContainerActivity;
import org.mirolin.ddailyapp.lists.DDListView;
import org.mirolin.ddailyapp.options.DDOptionsActivity;

import java.util.ArrayList;

/**
 * The launcher screen: one post list per category in a pager, under a splash until the first page
 * has loaded.
 */
public class DDActivity extends DDBaseActivity {

    /**
     * Public so other code can tell whether the splash has already been hidden; it starts false
     * for each new activity instance.
     */
    public boolean splashDismissed = false;
    private View splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        splash = findViewById(R.id.splash);

        DDApplication.CheckNotifications(this);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        PageAdapter adapter = new PageAdapter(this, this, pager);
        ArrayList<DDBaseFragment> fragments = new ArrayList<DDBaseFragment>();
        // The array order is the page order: with categories {All, News, Reviews}, page 1 filters
        // on News and page 2 on Reviews.
        String[] categories = getResources().getStringArray(R.array.categories);
        for (int i = 0; i < categories.length; i++) {
            DDListView list = DDListView.newInstance();
            // The first entry, All, lists every post.
            if (i > 0) {
                list.setLabelFilters(categories[i]);
            }
            list.setTitle(categories[i]);
            fragments.add(list);
        }
        adapter.setFragments(fragments);
        adapter.notifyDataSetChanged();
        // Assumes the categories array has at least one entry, because the toolbar title is taken
        // from the first page.
        getSupportActionBar().setTitle(fragments.get(0).getTitle());
    }

    public void HideSplash() {
        splash.setVisibility(View.GONE);
        splashDismissed = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Searches typed here are sent to DDListContainerActivity, whose searchable configuration
        // the search manager looks up by this component name.
        ComponentName cn = new ComponentName(getBaseContext().getPackageName(), DDListContainerActivity.class.getName());
        searchView.setSearchableInfo(searchManager.getSearchableInfo(cn));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                startActivity(new Intent(this, DDAboutActivity.class));
                return true;
            case R.id.action_options:
                startActivity(new Intent(this, DDOptionsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
