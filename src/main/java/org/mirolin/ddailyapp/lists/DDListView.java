/*
 * Shows a scrollable, paged list of posts and loads them through a DDWebRequest, which reports
 * back through requestComplete or requestFailed. Before the fragment is shown, searchPosts or
 * setLabelFilters picks what is fetched; with neither, all posts are loaded. The first load starts
 * once the fragment is both resumed and visible. A swipe reloads, and reaching the bottom or
 * tapping the footer fetches the page named by the request's nextPage. _isReload carries the kind
 * of the pending request into the callbacks, deciding whether results replace or extend _feedItems
 * and how a failure is shown.
 */
package org.mirolin.ddailyapp.lists;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.mirolin.ddailyapp.DDActivity;
import org.mirolin.ddailyapp.DDApplication;
import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.blogger.DDWebRequest;
import org.mirolin.ddailyapp.blogger.DDWebRequestListener;
import org.mirolin.ddailyapp.generic.DDBaseActivity;
import org.mirolin.ddailyapp.generic.DDBaseFragment;
import org.mirolin.ddailyapp.posts.DDPostContainerActivity;
import org.mirolin.ddailyapp.posts.PostContainerFragment;

public class DDListView extends DDBaseFragment implements OnRefreshListener,
        DDWebRequestListener {

    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Progress dialog shown only for reloads asked for with showDialog; both request callbacks
     * dismiss it after a reload.
     */
    private ProgressDialog _pid;

    /**
     * Request manager.
     */
    private DDWebRequest _request;

    /**
     * Indicated if the next loading request is a reload action
     */
    private boolean _isReload;

    /**
     * Footer view of the list. Contains Load Next Items view.
     */
    private RelativeLayout _footerView;

    /**
     * Label the posts are filtered by; null means no label filter.
     */
    private String _labelFilters;

    /**
     * All posts loaded so far across pages; kept when the view is destroyed, so onCreateView can
     * refill a new adapter without a request.
     */
    private ArrayList<DDPost> _feedItems;

    // activity
    private DDActivity ddActivity;

    /**
     * Set after a failed page load so that reaching the bottom does not retry at once; cleared
     * once the list is scrolled off the bottom.
     */
    boolean blockAutoReload;

    /**
     * A non-null term switches reloads to search; set by searchPosts.
     */
    private String mSearchTerm;
    private boolean mSearchMode = false;

    /**
     * Read from the host activity; decides whether a tapped post opens a new activity or fills the
     * info bar.
     */
    private boolean isTwoPane;

    private Boolean reported;

    public static final DDListView newInstance() {
        return new DDListView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof DDActivity) {
            ddActivity = (DDActivity) getActivity();
        } else {
            ddActivity = null;
        }

        if (getActivity() instanceof DDBaseActivity) {
            isTwoPane = ((DDBaseActivity) getActivity()).isTwoPaneActivity();
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof DDActivity) {
            ddActivity = (DDActivity) getActivity();
        } else {
            ddActivity = null;
        }
        _request = new DDWebRequest(this);
        _feedItems = new ArrayList<DDPost>();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getActivity() instanceof DDActivity) {
            ddActivity = (DDActivity) getActivity();
        } else {
            ddActivity = null;
        }

        // Only the first time the list becomes visible starts a load; the progress dialog is left
        // out while the splash of DDActivity is still up. A hint given before the fragment is
        // resumed is delivered by onResume.
        if(isVisibleToUser && isResumed()) {
            if (_firstAppear == true) {
                // load new data
                reloadPosts((ddActivity != null && ddActivity.splashDismissed == false) ? false : true);
                _firstAppear = false;
            }
            // Each visible, resumed hint records a screen view named by mode: search first, then a
            // non-blank label, else all posts.
            Tracker t = ((DDApplication) getActivity().getApplication()).getTracker();
            if(mSearchTerm != null) {
                t.setScreenName("Post Search");
            } else if (StringUtils.isNotBlank(_labelFilters)) {
                t.setScreenName("List: " + _labelFilters);

            } else {
                t.setScreenName("List: All");
            }

            t.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.list_fragment, container, false);
        view.setBackgroundColor(getResources().getColor(R.color.defaultListBG));

        // The request callbacks look up the list in this cached root and skip all UI work while it
        // is null.
        _viewCache = view;

        ListView listView = (ListView) _viewCache.findViewById(R.id.listView);
        listView.setBackgroundColor(getResources().getColor(R.color.defaultListBG));
        listView.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> a, View v, int position,
                                    long id) {
                onListItemClick(a, v, position, id);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The last row is on screen when the first visible index plus the visible count
                // reaches the total; for example rows 10 to 14 of 15 give 10 + 5 = 15. The footer
                // counts in the total while attached.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    SharedPreferences sheredPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // scrolled to bottom
                    if (!isFooterViewActiveMode() && sheredPref.getBoolean("autoNextPage", true)) {
                        if (!blockAutoReload) {
                            loadNextPage();
                        }
                    }
                } else {
                    blockAutoReload = false;
                }

            }
        });

        // With posts already held, as when the view is rebuilt after onDestroyView, the new list
        // is refilled with them.
        if (CollectionUtils.isNotEmpty(_feedItems)) {
            DDPostListAdapter adapter = null;
            try {
                // Once a footer is attached, ListView wraps the adapter in a
                // HeaderViewListAdapter, so the cast fails and the wrapped adapter is taken
                // instead.
                adapter = (DDPostListAdapter) ((ListView) _viewCache
                        .findViewById(R.id.listView)).getAdapter();
            } catch (ClassCastException e) {
                adapter = (DDPostListAdapter) ((HeaderViewListAdapter) ((ListView) _viewCache
                        .findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
            }
            // A fresh ListView has no adapter; the footer is added before setAdapter, which older
            // platform versions require.
            if (adapter == null) {
                adapter = new DDPostListAdapter(getActivity());
                ((ListView) _viewCache.findViewById(R.id.listView)).addFooterView(getFooterView());
                ((ListView) _viewCache.findViewById(R.id.listView)).setAdapter(adapter);
            }

            adapter.refillPosts(_feedItems);
            adapter.notifyDataSetChanged();
        }
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.swipeLoad1, R.color.swipeLoad2, R.color.swipeLoad3, R.color.swipeLoad4);
        return view;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        _footerView = null;
        mSwipeLayout = null;
    }
    public String getLabelFilters() {
        return _labelFilters;
    }

    public void setLabelFilters(String cat) {
        _labelFilters = cat;
    }

    /**
     * Positions below _feedItems.size() are posts and the position equal to size() is the footer;
     * with 20 posts the footer is position 20.
     */
    public void onListItemClick(AdapterView<?> parent, View v, int position,
                                long id) {

        // Handle loading.
        if (position < _feedItems.size()) {
            // Single pane opens the post in DDPostContainerActivity; two-pane replaces the info
            // bar with a PostContainerFragment, fading between the two.
            if (!isTwoPane) {
                Intent intent = new Intent(getActivity(),
                        DDPostContainerActivity.class);
                intent.putExtra("post", _feedItems.get(position));
                startActivity(intent);
            } else {
                FrameLayout container = (FrameLayout) getActivity().findViewById(R.id.fragment_content);
                PostContainerFragment post = PostContainerFragment.newInstance(_feedItems.get(position),-1,container);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                transaction.replace(R.id.fragment_info_bar, post);
                transaction.commit();
            }
        } else if (position == _feedItems.size() && _footerView.isEnabled()) {
            // Click on next page bar. Load next page.
            loadNextPage();
        }
    }

    /**
     * Reloads the posts of the current search or label filter.
     *
     * @param showDialog whether to show a progress dialog while loading
     */
    public void reloadPosts(boolean showDialog) {
        // A search term takes precedence over a label filter, and with neither all posts are
        // fetched. _isReload makes requestComplete replace the list and scroll to the top, and
        // makes requestFailed show an alert rather than a footer message.
        if (mSearchTerm != null) {
            _isReload = true;
            _request.searchPosts(mSearchTerm);
            if (showDialog == true) {
                _pid = new ProgressDialog(getActivity());
                _pid.setMessage(getResources().getString(R.string.loading));
                _pid.show();
            }
        } else {
            if (_labelFilters != null) {
                _isReload = true;
                _request.getPosts(_labelFilters);
            } else {
                _isReload = true;
                _request.getPosts();
            }
            if (showDialog == true) {
                _pid = new ProgressDialog(getActivity());
                _pid.setMessage(getResources().getString(
                        R.string.loading_put_request));
                _pid.show();
            }
        }
    }

    /**
     * Only stores the term; the search request itself is made by reloadPosts on the first visible
     * load or on refresh.
     */
    @SuppressLint("NewApi")
    public void searchPosts(String searchTerm) {
        mSearchTerm = searchTerm;
        mSearchMode = true;
    }

    public void loadNextPage() {

        // nextPage comes from the last completed request; blank means there is nothing more to
        // load.
        if (StringUtils.isNotBlank(_request.nextPage)) {

            // Active mode disables the footer and shows its progress bar. This blocks footer
            // clicks and scroll-triggered repeats until a callback resets it.
            setFooterViewActiveMode(true);
            // The next page is requested by label filter when one is set, otherwise from all
            // posts; _isReload false makes the results append.
            if (_labelFilters != null) {
                _isReload = false;
                _request.getPostsWithPage(_labelFilters, _request.nextPage);
            } else {
                _isReload = false;
                _request.getPostsWithPage(_request.nextPage);
            }
        }
    }

    /**
     * A page load counts as running while the footer's progress bar is visible; with no footer it
     * is not active.
     */
    final boolean isFooterViewActiveMode() {
        if (_footerView != null && ((ProgressBar) _footerView.findViewById(R.id.listview_footer_progress)).getVisibility() == View.VISIBLE)
            return true;

        return false;
    }

    private void setFooterViewActiveMode(boolean isActive) {
        if (_footerView != null) {
            TextView textView = ((TextView) _footerView.findViewById(R.id.listview_footer_text));
            if (isActive) {

                ((ProgressBar) _footerView.findViewById(R.id.listview_footer_progress)).setVisibility(View.VISIBLE);
                textView.setText(R.string.loading_put_request);
                textView.setTextColor(getResources().getColor(R.color.footerTextLoading));
                _footerView.setEnabled(false);
            } else {

                ((ProgressBar) _footerView.findViewById(R.id.listview_footer_progress)).setVisibility(View.GONE);
                _footerView.setEnabled(true);
                textView.setTextColor(getResources().getColor(R.color.footerTextLoading));
                textView.setText(R.string.footer_more);
            }
        }
    }

    /**
     * Inflates the footer once and then reuses it, so the remove and add calls in requestComplete
     * act on one view.
     */
    private RelativeLayout getFooterView() {
        if (_footerView == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            RelativeLayout loadMoreView = (RelativeLayout) inflater
                    .inflate(R.layout.listview_footer, null);
            TextView textView = (TextView) loadMoreView
                    .findViewById(R.id.listview_footer_text);
            textView.setText(R.string.footer_more);
            textView.setTextColor(getResources().getColor(R.color.footerTextLoading));
            _footerView = loadMoreView;
        }
        return _footerView;
    }

    /**
     * Sets the footer text, inflating the footer first if it does not exist yet.
     */
    private void setFooterViewText(String noMorePostsText) {
        if (_footerView == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            RelativeLayout loadMoreView = (RelativeLayout) inflater
                    .inflate(R.layout.listview_footer, null);
            TextView textView = (TextView) loadMoreView
                    .findViewById(R.id.listview_footer_text);
            textView.setText(noMorePostsText);
            textView.setTextColor(getResources().getColor(R.color.footerTextLoading));
            _footerView = loadMoreView;
        } else {
            ((TextView) _footerView.findViewById(R.id.listview_footer_text))
                    .setText(noMorePostsText);
        }
    }

    private void setFooterViewText(int resID) {
        if (_footerView == null) {
            // Without an activity there is no inflater to use, so no footer is created.
            if (getActivity() != null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                RelativeLayout loadMoreView = (RelativeLayout) inflater
                        .inflate(R.layout.listview_footer, null);
                TextView textView = (TextView) loadMoreView
                        .findViewById(R.id.listview_footer_text);
                textView.setText(resID);
                textView.setTextColor(getResources().getColor(R.color.footerTextLoading));
                _footerView = loadMoreView;
            }
        } else {
            ((TextView) _footerView.findViewById(R.id.listview_footer_text))
                    .setText(resID);
        }
    }

    // Request manager delegate
    @Override
    public void requestComplete(DDWebRequest request) {
        // The callback's request replaces the stored one, so its nextPage drives the following
        // loadNextPage.
        _request = request;

        setFooterViewActiveMode(false);
        // List updates need the view; results that arrive while there is no view are not added to
        // _feedItems.
        if (_viewCache != null) {
            DDPostListAdapter adapter = null;
            try {
                adapter = (DDPostListAdapter) ((ListView) _viewCache
                        .findViewById(R.id.listView)).getAdapter();
            } catch (ClassCastException e) {
                adapter = (DDPostListAdapter) ((HeaderViewListAdapter) ((ListView) _viewCache
                        .findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
            }

            if (adapter == null) {
                adapter = new DDPostListAdapter(getActivity());
                ((ListView) _viewCache.findViewById(R.id.listView)).addFooterView(getFooterView());
                ((ListView) _viewCache.findViewById(R.id.listView)).setAdapter(adapter);
            }

            // A reload replaces the held posts; a page load appends to them.
            if (_isReload) {
                _feedItems.clear();
            }

            for (DDPost post : request.postResult) {
                _feedItems.add(post);
            }

            // With no next page the footer is removed; otherwise it is removed and added back, so
            // it is attached once and sits after the rows.
            if (StringUtils.isBlank(_request.nextPage)) {
                ((ListView) _viewCache.findViewById(R.id.listView)).removeFooterView(getFooterView());
            } else {
                ((ListView) _viewCache.findViewById(R.id.listView)).removeFooterView(getFooterView());
                ((ListView) _viewCache.findViewById(R.id.listView)).addFooterView(getFooterView());
            }

            adapter.refillPosts(_feedItems);
            adapter.notifyDataSetChanged();

            mSwipeLayout.setRefreshing(false);

            if (_isReload) {
                // _pid is null when the reload ran without a dialog; the exception from dismissing
                // it is swallowed.
                try {
                    _pid.dismiss();
                    _pid = null;
                } catch (Exception ignored) {
                }
                ((ListView) _viewCache.findViewById(R.id.listView))
                        .smoothScrollToPosition(0);
            }

            // Loaded data ends the splash of a DDActivity host; the first load skips the progress
            // dialog while that splash is showing.
            if (ddActivity != null) {
                ddActivity.HideSplash();
            }
        }
    }

    @Override
    public void requestFailed(DDWebRequest request, String error) {
        // Resetting active mode enables the footer again, so a failed page can be retried by
        // tapping it.
        setFooterViewActiveMode(false);

        if (_isReload) {
            // dismiss dialog if is still in progress
            try {
                _pid.dismiss();
                _pid = null;
            } catch (Exception ignored) {
            }

            // pop up an error message.
            if (getActivity() != null) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.error);
                // The server_error string is a format into which the error message is inserted.
                alertDialog.setMessage(String.format(getResources().getString(R.string.server_error),error));
                AlertDialog alert = alertDialog.create();
                alert.show();
            }

        } else {
            // blockAutoReload stops the bottom-of-list scroll from retrying straight away.
            blockAutoReload = true;
            setFooterViewText(R.string.connection_failed);
        }

        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }

    }


    @Override
    public void onRefresh() {
        reloadPosts(false);
    }


}
