/*
 * Hosts a DDListView that shows either search results or the posts under one label, chosen from
 * the launching intent in onCreate, and sends each search to the analytics tracker. The toolbar's
 * SearchView submits back to this same activity. While the SearchView is expanded, a translucent
 * overlay covers the content until it is tapped, search is collapsed or back is pressed. Back also
 * steps out of an open post's custom view and web history first. On two-pane layouts an info bar
 * pane shows a logo and later the tapped post, whose comment web view receives ID login
 * credentials through onIDLoginListener.
 */
package org.mirolin.ddailyapp.lists;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.mirolin.ddailyapp.DDApplication;
import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.generic.DDBaseActivity;
import org.mirolin.ddailyapp.generic.DDLogoView;
import org.mirolin.ddailyapp.options.IDLogin;
import org.mirolin.ddailyapp.posts.PostContainerFragment;
import org.json.JSONObject;

public class DDListContainerActivity extends DDBaseActivity implements IDLogin.OnIDLoginListener {

    SearchView mSearchView;
    /**
     * The list fragment created in onCreate; onResume gives it the visible hint that starts its
     * first load.
     */
    DDListView managedView = null;
    Toolbar toolbar;
    /**
     * title is shown in the toolbar and passed to the list; onCreate sets either label or query,
     * depending on how the activity was launched.
     */
    String title = null;
    String label = null;
    String query = null;
    /**
     * Overlay that dims the content while the search action view is expanded.
     */
    RelativeLayout transOver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));

        transOver = (RelativeLayout) this.findViewById(R.id.transover);
        // Made clickable so taps on the dimmed area stop here instead of reaching the list below.
        // Hiding the overlay alone would leave search expanded, so the action view is collapsed
        // too.
        transOver.setClickable(true);
        transOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTrans();
                getSupportActionBar().collapseActionView();
            }
        });

        setTransOver(transOver);

        // get the intent which is used to create this activity
        Intent intent = getIntent();

        // if activity is called from search intent.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // A search launch, for example from the SearchView below, carries the typed text in
            // SearchManager.QUERY; a query of cats gives the title Search: cats.
            query = intent.getStringExtra(SearchManager.QUERY);
            title = "Search: " + query;

            Tracker t = ((DDApplication) getApplication()).getTracker();
            t.send(new HitBuilders.EventBuilder().setCategory("Desu Daily").setAction("Search")
                    .setLabel(query).build());

        } else {
            // Any other launch must carry a label_extra string, which both filters the list and
            // titles the screen.
            label = getIntent().getExtras().getString("label_extra");
            title = label;
        }

        // The two-pane layout is recognised by its info bar container being present in the
        // inflated view.
        if(findViewById(R.id.fragment_info_bar) != null) {
            setTwoPaneActivity(true);
        } else {
            setTwoPaneActivity(false);
        }

        // insert title
        setTitle(title);

        // initialize view
        DDListView listView = DDListView.newInstance();
        listView.setTitle(title);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // searchPosts and setLabelFilters below only store the mode on the fragment; no request
        // starts until onResume delivers the visible hint.
        transaction.replace(R.id.container, listView);
        transaction.commit();

        // label is null only on the search path, so the list runs in search mode.
        if (label == null) {
            listView.searchPosts(query);
            listView.setHandlerTag("post_search");
        } else {

            // populate list view with label post
            listView.setLabelFilters(label);
            listView.setHandlerTag("sub_label");

        }

        managedView = listView;

        // if two pane load the infoBar
        if(isTwoPaneActivity()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_info_bar,new DDLogoView());
            ft.commit();
        }

    }

    /**
     * Fades the overlay in over 250 ms; visibility is set at once, so the overlay takes touches
     * straight away.
     */
    public void showTrans() {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(250);
        transOver.startAnimation(anim);
        transOver.setVisibility(View.VISIBLE);
    }

    public void hideTrans() {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(250);
        transOver.startAnimation(anim);
        // GONE is applied after the same 250 ms as the fade, so the overlay stays drawn until the
        // animation ends.
        transOver.postDelayed(new Runnable() {
            @Override
            public void run() {
                transOver.setVisibility(View.GONE);
            }
        }, 250);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //get item view
        PostContainerFragment pview = this.getPostView();

        // Back is handled in order: close the search overlay, then leave a post's full-screen
        // custom view, then step back in the post web view's history; the default back runs only
        // when none of these applies.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (transOver.getVisibility() == View.VISIBLE) {
                hideTrans();
                getSupportActionBar().collapseActionView();
                return true;
            }
            // With no post view to act on, back falls through to the default handling.
            if(pview == null){
                return super.onKeyDown(keyCode, event);
            }
            // Web history is only walked while no custom view is set.
            if (pview.postView.inCustomView()) {
                pview.postView.hideCustomView();
                return true;
            } else if (pview.postView.mCustomView == null
                    && pview.postView._post_WebView.canGoBack()) {
                pview.postView._post_WebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onIDLoginListener(String username, String password) {
        PostContainerFragment ft = getPostView();
        // evaluateJavascript exists from KitKat on; older versions run the same call through a
        // javascript: URL wrapped in a function.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ft.commentView._post_WebView.evaluateJavascript("IDLogin(" + JSONObject.quote(username) + "," + JSONObject.quote(password) + ");", null);
        } else {
            ft.commentView._post_WebView.loadUrl("javascript:(function() {"
                    + "IDLogin(" + JSONObject.quote(username) + "," + JSONObject.quote(password) + ");" + "})()");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.list_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(
                Context.SEARCH_SERVICE);
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // The searchable info is taken from this same activity, so submitting a query launches
        // DDListContainerActivity again with ACTION_SEARCH and goes through the search branch of
        // onCreate.
        ComponentName cn = new ComponentName(getBaseContext().getPackageName(), DDListContainerActivity.class.getName());
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(cn));
        final MenuItem searchItem = menu.findItem(R.id.action_search);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                // Collapsing first removes the overlay; returning false lets the SearchView go on
                // to send the search intent.
                getSupportActionBar().collapseActionView();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String arg0) {
                return false;
            }
        });

        // From Ice Cream Sandwich on, expand and collapse tint the toolbar and show or hide the
        // overlay; on older versions only a close listener is attached, and it just logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    Log.i("actBar", "onMenuItemActionExpand " + item.getItemId());
                    toolbar.setBackgroundColor(getResources().getColor(R.color.abc_search_url_text_pressed));
                    showTrans();
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    Log.i("actBar", "onMenuItemActionCollapse " + item.getItemId());
                    toolbar.setBackgroundColor(getResources().getColor(R.color.abc_search_url_text_normal));
                    hideTrans();
                    return true;
                }
            });
        } else {
            mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    Log.i("actBar", "mSearchView on close ");
                    return false;
                }
            });
        }

        return true;
    }

    @Override
    public void onPause() {
        // Collapsing fires the collapse callback, which hides the overlay and restores the toolbar
        // colour, so search is not left open when the activity comes back.
        getSupportActionBar().collapseActionView();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        getSupportActionBar().collapseActionView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar back arrow closes this activity, returning to whatever launched it.
                finish();
                handled = true;
                break;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list loads its first data from setUserVisibleHint(true); before the list is resumed
        // the hint waits for its onResume.
        managedView.setUserVisibleHint(true);
    }
}
