/*
 * Exercises the post list fragment DDListView against the Blogger stub. It covers paging by the
 * footer and by scrolling, refresh, the autoNextPage preference, errors after the server stops,
 * label lists, and search lists with their overlay. allPosts starts the main activity and returns
 * the All page once the splash is gone. waitForCount polls until the unwrapped adapter holds a
 * given number of posts. scroll calls the list's own scroll listener directly, the way a user's
 * scrolling would.
 */
package org.mirolin.ddailyapp.lists;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mirolin.ddailyapp.AppHost;
import org.mirolin.ddailyapp.DDActivity;
import org.mirolin.ddailyapp.PageAdapter;
import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.posts.DDPostContainerActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostListTest {

    @Rule
    public final AppHost.Host host = new AppHost.Host();

    /** DDActivity's "All" list once its first page has come. */
    private DDListView allPosts() throws Exception {
        final DDActivity activity = Robolectric.buildActivity(DDActivity.class).setup().get();
        AppHost.waitUntil(() -> activity.splashDismissed);
        // Index 0 of the pager holds the All list.
        return (DDListView) ((PageAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter()).getFragments().get(0);
    }

    private static ListView listOf(DDListView fragment) {
        return (ListView) fragment.getView().findViewById(R.id.listView);
    }

    private static void waitForCount(final ListView list, final int count) throws Exception {
        // Counts through AppHost.posts, so the footer row is not included.
        AppHost.waitUntil(() -> AppHost.posts(list).getCount() == count);
    }

    private static void scroll(ListView list, int first, int visible, int total) {
        // Arguments are the first visible index, the visible count and the total count. A total of
        // 11 means 10 posts plus the footer.
        shadowOf(list).getOnScrollListener().onScroll(list, first, visible, total);
    }

    private static String footerText(ListView list) {
        return ((TextView) list.findViewById(R.id.listview_footer_text)).getText().toString();
    }

    @Test
    public void pagesByFooterAndScrollAndRefreshReloads() throws Exception {
        DDListView fragment = allPosts();
        ListView list = listOf(fragment);
        // The first page holds 10 posts, with one footer to load more.
        assertEquals(10, AppHost.posts(list).getCount());
        assertEquals("Spring convention dates announced", ((DDPost) AppHost.posts(list).getItem(0)).title);
        assertEquals(1, list.getFooterViewsCount());

        // Clicking the footer, at position 10 just after the ten posts, requests the next page.
        list.performItemClick(list.findViewById(R.id.listview_footer_text), 10, 0);
        // The All feed has 12 posts, so the second page adds two. With no page left, the footer is
        // removed.
        waitForCount(list, 12);
        assertEquals("Meetup recap: January in the park", ((DDPost) AppHost.posts(list).getItem(11)).title);
        assertEquals(0, list.getFooterViewsCount());

        // Refresh drops the loaded pages and reloads only the first ten, which brings the footer
        // back.
        fragment.onRefresh();
        waitForCount(list, 10);
        assertEquals(1, list.getFooterViewsCount());

        // Scrolling so that all 11 rows are visible, the last being the footer, loads the next
        // page without a click.
        scroll(list, 0, 11, 11);
        waitForCount(list, 12);

        fragment.onRefresh();
        waitForCount(list, 10);
        // With autoNextPage off, the same scroll must not load anything. The sleep and idle give
        // any request time to show, and the footer must keep its "more" text.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("autoNextPage", false).commit();
        scroll(list, 0, 11, 11);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(10, AppHost.posts(list).getCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.footer_more), footerText(list));
    }

    @Test
    public void failedReloadShowsErrorAndFailedPageBlocksAutoPaging() throws Exception {
        DDListView fragment = allPosts();
        final ListView list = listOf(fragment);
        // Stopping the stub makes every later request fail, while the posts already loaded stay.
        host.blogger.stop();

        fragment.onRefresh();
        // A failed refresh shows an alert whose message begins with "Server error: " and leaves
        // the ten shown posts in place.
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(error).getMessage().toString().startsWith("Server error: "));
        assertEquals(10, AppHost.posts(list).getCount());

        final String failed = RuntimeEnvironment.getApplication().getString(R.string.connection_failed);
        // A failed page load shows connection_failed in the footer instead of an alert.
        list.performItemClick(list.findViewById(R.id.listview_footer_text), 10, 0);
        AppHost.waitUntil(() -> footerText(list).equals(failed));

        // After a failure, reaching the end again does not retry, and the footer text stays the
        // same.
        scroll(list, 0, 11, 11);
        assertEquals(failed, footerText(list));
        // Scrolling back to 5 visible rows and then to the end again counts as a new arrival at
        // the end. Loading starts and the footer shows loading_put_request.
        scroll(list, 0, 5, 11);
        scroll(list, 0, 11, 11);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loading_put_request), footerText(list));
    }

    @Test
    public void labelListShowsOnlyThatLabelAndOpensPost() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDListContainerActivity.class);
        intent.putExtra("label_extra", "News");
        // The label from label_extra becomes the title. The stub has three News posts.
        DDListContainerActivity activity = Robolectric.buildActivity(DDListContainerActivity.class, intent).setup().get();
        assertEquals("News", activity.getSupportActionBar().getTitle());
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        waitForCount(list, 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(((DDPost) AppHost.posts(list).getItem(i)).labels.contains("News"));
        }

        // Position 1 is the second post. In the default single-pane configuration, the click
        // starts DDPostContainerActivity with the post as a parcel under "post".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDPostContainerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Season two trailer is out", ((DDPost) open.getParcelableExtra("post")).title);
    }

    private static DDListContainerActivity search(String query) {
        // Builds an ACTION_SEARCH intent as a search widget would, with the query under
        // SearchManager.QUERY.
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.setClass(RuntimeEnvironment.getApplication(), DDListContainerActivity.class);
        intent.putExtra(SearchManager.QUERY, query);
        return Robolectric.buildActivity(DDListContainerActivity.class, intent).setup().get();
    }

    @Test
    public void searchListsMatchesAndOverlayFollowsSearchField() throws Exception {
        DDListContainerActivity activity = search("pony");
        assertEquals("Search: pony", activity.getSupportActionBar().getTitle());
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        waitForCount(list, 2);
        // Matches come in the stub's order, 1006 before 1010.
        assertEquals("1006", ((DDPost) AppHost.posts(list).getItem(0)).postId);
        assertEquals("1010", ((DDPost) AppHost.posts(list).getItem(1)).postId);

        View overlay = activity.findViewById(R.id.transover);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Expanding the search item shows the transover overlay. Tapping the overlay, or pressing
        // back, must collapse the search field and hide the overlay again.
        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        // Advancing the looper by 300 ms lets delayed work posted by the tap run before visibility
        // is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(toolbar.getMenu().findItem(R.id.action_search).isActionViewExpanded());

        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Back is consumed while the search field is open, so it collapses the field and the
        // activity does not finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchListsAllMatchesAtOnceWithoutFooter() throws Exception {
        // "the" matches 11 posts, all returned at once. So no footer is added, even after the list
        // has settled.
        final ListView list = (ListView) search("the").findViewById(R.id.listView);
        waitForCount(list, 11);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(11, AppHost.posts(list).getCount());
    }
}
