/*
 * Drives the post screen under Robolectric: each test builds a DDPostContainerActivity from an
 * intent carrying a post from AppHost.post, then works on the PostContainerFragment it exposes.
 * The tests check the HTML, settings and clients of its web views, the intents it starts and the
 * stored favourites. The helpers open, postWeb and pref share the controller and activity fields,
 * so open must run before anything reads activity. Preferences written with pref are expected to
 * take effect either when the screen is built or when a link is followed, which is why most are
 * set before open and one after.
 */
package org.mirolin.ddailyapp.posts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mirolin.ddailyapp.AppHost;
import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.blogger.DDRetainedPost;
import org.mirolin.ddailyapp.generic.ObservableWebView;
import org.mirolin.ddailyapp.generic.StorageManager;
import org.mirolin.ddailyapp.lists.DDListContainerActivity;
import org.mirolin.ddailyapp.options.IDLogin;
import org.mirolin.ddailyapp.web.DDWebActivity;
import org.mirolin.ddailyapp.web.DDWebPostActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's runner simulates activities, web views, toasts and the main looper in the JVM;
 * every shadowOf call below depends on it.
 */
@RunWith(RobolectricTestRunner.class)
public class PostScreenTest {

    /**
     * Body of a paragraph followed by an iframe: with default preferences the screen must swap the
     * iframe for a plain link, and with embedVideos on it must keep the iframe.
     */
    private static final String VIDEO = "<p>Watch it:</p><iframe width=\"320\" height=\"266\" "
            + "src=\"http://www.youtube.com/embed/dQw4w9WgXcQ\" frameborder=\"0\" allowfullscreen></iframe>";

    /**
     * Kept so a test can keep driving the lifecycle, such as a configuration change, after open
     * returns.
     */
    private ActivityController<DDPostContainerActivity> controller;
    /**
     * Set by open and replaced after rotation, because the configuration change yields a new
     * activity instance with a new fragment.
     */
    private DDPostContainerActivity activity;

    @Before
    public void setUp() {
        AppHost.grantPermissions();
    }

    /**
     * setup() takes the activity through create, start and resume, so the post is already loaded
     * when this returns; labels, possibly none, go to AppHost.post unchanged.
     */
    private PostContainerFragment open(String content, String... labels) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDPostContainerActivity.class);
        intent.putExtra("post", AppHost.post(content, labels));
        controller = Robolectric.buildActivity(DDPostContainerActivity.class, intent).setup();
        activity = controller.get();
        return activity.postView;
    }

    /**
     * The shadow records data loads, back calls and the installed clients, so the tests can read
     * what the screen did to the real web view.
     */
    private ShadowWebView postWeb(PostContainerFragment screen) {
        return shadowOf(screen.postView._post_WebView);
    }

    /**
     * commit() writes synchronously, so the value is readable before the next call. A Boolean is
     * stored as a boolean and anything else is cast to String, so passing another type throws
     * ClassCastException.
     */
    private void pref(String key, Object value) {
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value); else e.putString(key, (String) value);
        e.commit();
    }

    @Test
    public void readPostWithTitleVideoLinkAndAdThenBackWalksHistory() {
        PostContainerFragment screen = open(VIDEO, "News", "Media");
        // The last loaded data is the HTML the screen built around the body, with the title
        // heading added and the iframe rewritten.
        String html = postWeb(screen).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h2>Season two trailer is out</h2>"));
        assertTrue(html.contains("<a href=\"http://www.youtube.com/embed/dQw4w9WgXcQ\">Open youtube video</a>"));
        assertFalse(html.contains("<iframe"));
        // Wide view port stays off while webviewAlg keeps its default; the preference test shows
        // "1" turning it on.
        assertFalse(screen.postView._post_WebView.getSettings().getUseWideViewPort());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.ad).getVisibility());

        // The shadow reports history only when told to. With canGoBack true, the back key must
        // call goBack once and leave the activity running.
        postWeb(screen).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, postWeb(screen).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Without history the key event must not call goBack again, so the count stays 1;
        // onBackPressed then finishes the activity.
        postWeb(screen).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, postWeb(screen).getGoBackInvocations());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationRebuildsThePostScreenWithItsPost() {
        open("<p>x</p>");
        // Copies the current configuration so that only the orientation differs.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric leaves the re-created activity's window detached; visible() attaches it.
        activity = controller.configurationChange(landscape).visible().get();
        // Lets the work posted during re-creation run, so the new fragment has loaded its HTML
        // before the check.
        ShadowLooper.idleMainLooper();
        // Reads activity.postView again, since the rebuilt activity holds a new fragment; finding
        // the title shows the post survived the rebuild.
        assertTrue(postWeb(activity.postView).getLastLoadDataWithBaseURL().data.contains("<h2>Season two trailer is out</h2>"));
    }

    @Test
    public void preferencesChangeHowThePostIsShown() {
        // All four are set before open because the screen is expected to read them while it builds
        // the page and sets up the web view.
        pref("hidePostTitle", true);
        pref("embedVideos", true);
        pref("loadNoWebImages", true);
        pref("webviewAlg", "1");
        PostContainerFragment screen = open(VIDEO);
        String html = postWeb(screen).getLastLoadDataWithBaseURL().data;
        assertFalse(html.contains("<h2>"));
        // With hidePostTitle no heading comes first, and with embedVideos the iframe is kept, so
        // the HTML starts with the body's own first paragraph.
        assertTrue(html.startsWith("<p>Watch it:</p><iframe"));
        assertTrue(screen.postView._post_WebView.getSettings().getUseWideViewPort());
        // Checks that loadNoWebImages is applied by setupWebView itself: a fresh view that starts
        // with automatic image loading on comes out with it off.
        ObservableWebView fresh = new ObservableWebView(activity);
        fresh.getSettings().setLoadsImagesAutomatically(true);
        screen.postView.setupWebView(fresh);
        assertFalse(fresh.getSettings().getLoadsImagesAutomatically());
    }

    @Test
    public void linksGoToWatchPageBlogPostOrWebScreen() {
        PostContainerFragment screen = open("<p>x</p>");
        android.webkit.WebViewClient client = postWeb(screen).getWebViewClient();

        // A video embed URL is handled by the app (true) and opened as ACTION_VIEW on the
        // watch-page form of the same video.
        assertTrue(client.shouldOverrideUrlLoading(screen.postView._post_WebView, "http://www.youtube.com/embed/dQw4w9WgXcQ"));
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("http://www.youtube.com/watch?v=dQw4w9WgXcQ", watch.getDataString());

        // A dated .html path on the blog goes to DDWebPostActivity with the URL as intent data,
        // while a /p/ page goes to DDWebActivity with the URL in the LOAD_URL extra.
        client.shouldOverrideUrlLoading(screen.postView._post_WebView, "http://www.newsblog.example/2016/02/pony-sculptors.html");
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDWebPostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("http://www.newsblog.example/2016/02/pony-sculptors.html", post.getDataString());

        client.shouldOverrideUrlLoading(screen.postView._post_WebView, "http://www.newsblog.example/p/about.html");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.newsblog.example/p/about.html", web.getStringExtra("LOAD_URL"));

        // Set after open, so the client must read this preference when the link is followed; the
        // same post URL then leaves the app as an implicit ACTION_VIEW with no component.
        pref("loadWebviewExternal", true);
        client.shouldOverrideUrlLoading(screen.postView._post_WebView, "http://www.newsblog.example/2016/02/pony-sculptors.html");
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertNull(external.getComponent());
    }

    @Test
    public void fullScreenVideoTakesTheContainerOnceAndBackRestores() {
        PostContainerFragment screen = open(VIDEO);
        WebChromeClient chrome = postWeb(screen).getWebChromeClient();
        View video = new View(activity);
        // Counts calls to the hide callback; it is an array so the lambda can change it.
        final int[] hidden = {0};
        WebChromeClient.CustomViewCallback callback = () -> hidden[0]++;

        // Showing a custom view must put it in customViewContainer, hide the post web view and
        // force landscape.
        chrome.onShowCustomView(video, callback);
        assertSame(video, screen.customViewContainer.getChildAt(0));
        assertEquals(View.VISIBLE, screen.customViewContainer.getVisibility());
        assertEquals(View.GONE, screen.postView._post_WebView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // A second show while one is already up is refused: its callback runs at once (count 1)
        // and the container keeps its single child.
        chrome.onShowCustomView(new View(activity), callback);
        assertEquals(1, hidden[0]);
        assertEquals(1, screen.customViewContainer.getChildCount());

        // Back first leaves the custom view: the callback runs again (count 2), the container
        // empties, the web view returns, orientation goes back to user and the activity keeps
        // running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, hidden[0]);
        assertFalse(screen.postView.inCustomView());
        assertEquals(0, screen.customViewContainer.getChildCount());
        assertEquals(View.VISIBLE, screen.postView._post_WebView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void postMenuSharesSavesImagesAndTogglesFavourite() {
        // The image in the body is what the save entry must pass on in postContent.
        PostContainerFragment screen = open("<img src=\"http://www.newsblog.example/images/a.png\">");
        screen.mainFAB.performClick();
        assertTrue(screen.postPopup.isShowing());
        // Item 0 shares: the started intent is a chooser wrapping a send intent whose text is the
        // post's web URL.
        screen.postPopup.performItemClick(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.newsblog.example/2016/03/season-two-trailer.html", share.getStringExtra(Intent.EXTRA_TEXT));

        screen.postPopup.show();
        // Item 1 opens DDDrawFriendActivity with the title and the HTML body as extras.
        screen.postPopup.performItemClick(1);
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDDrawFriendActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("Season two trailer is out", save.getStringExtra("postTitle"));
        assertTrue(save.getStringExtra("postContent").contains("a.png"));

        // favPost toggles. The first call stores the post with its id and author image and shows
        // post_faved; the second call removes it and shows post_unfaved.
        screen.favPost();
        assertEquals(activity.getString(R.string.post_faved), ShadowToast.getTextOfLatestToast());
        ArrayList<DDRetainedPost> favs = StorageManager.RetrieveFavorites(activity);
        assertEquals(1, favs.size());
        assertEquals("1005", favs.get(0).postId);
        assertEquals("http://www.newsblog.example/images/avatar-mira.png", favs.get(0).author.image.getUrl());

        screen.favPost();
        assertEquals(activity.getString(R.string.post_unfaved), ShadowToast.getTextOfLatestToast());
        assertTrue(StorageManager.RetrieveFavorites(activity).isEmpty());
    }

    /** Taps the comments button once its animation has finished. */
    private static void tapComments(PostContainerFragment screen) {
        // Advances the looper clock by 600 ms so the button's delayed animation work has run. The
        // checks after it make a longer animation fail here instead of letting the click miss.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, screen.commFAB.getVisibility());
        assertTrue(screen.commFAB.isClickable());
        screen.commFAB.performClick();
        assertTrue(screen.commentsPopup.isShowing());
    }

    @Test
    public void secondPostScreenLeavesFirstScreensMenuOnItsOwnPost() {
        PostContainerFragment first = open("<p>x</p>");
        DDPostContainerActivity firstActivity = activity;
        DDPost other = AppHost.post("<p>y</p>");
        other.webUrl = "http://www.newsblog.example/2016/02/pony-sculptors.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDPostContainerActivity.class).putExtra("post", other);
        // Built directly rather than through open, so the fields still hold the first screen while
        // a second screen exists for another post.
        Robolectric.buildActivity(DDPostContainerActivity.class, intent).setup();

        first.mainFAB.performClick();
        first.postPopup.performItemClick(0);
        // Read from firstActivity, because the share must be started by the first screen and must
        // carry the first post's URL, not the second one's.
        Intent share = shadowOf(firstActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.newsblog.example/2016/03/season-two-trailer.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void commentsTabLoginRefreshAddAndScrollHidesMainButton() {
        PostContainerFragment screen = open("<p>x</p>");
        // Page 1 of the pager is the comments tab; its web view loads the post's web URL.
        screen.pager.setCurrentItem(1);
        ShadowWebView comments = shadowOf(screen.commentView._post_WebView);
        assertEquals("http://www.newsblog.example/2016/03/season-two-trailer.html", comments.getLastLoadedUrl());

        tapComments(screen);
        // While the comments popup is showing, the main button must not be clickable.
        assertFalse(screen.mainFAB.isClickable());
        screen.commentsPopup.performItemClick(0);
        // Lets the fragment transaction commit so the IDLogin dialog can be found by its tag.
        ShadowLooper.idleMainLooper();
        IDLogin login = (IDLogin) activity.getSupportFragmentManager().findFragmentByTag("idlogin");
        assertNotNull(login);
        android.app.AlertDialog dialog = (android.app.AlertDialog) login.getDialog();
        ((EditText) dialog.findViewById(R.id.idlogin_username)).setText("us\"er");
        ((EditText) dialog.findViewById(R.id.idlogin_password)).setText("pa\nss");
        // The quote and newline typed into the fields must reach the page escaped inside
        // JavaScript string literals, as the expected call below shows.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("IDLogin(\"us\\\"er\",\"pa\\nss\");", comments.getLastEvaluatedJavascript());

        tapComments(screen);
        screen.commentsPopup.performItemClick(1);
        // Item 1 reloads the comments view once; item 2 then scrolls it to the bottom with a
        // script.
        assertEquals(1, comments.getReloadInvocations());
        tapComments(screen);
        screen.commentsPopup.performItemClick(2);
        assertEquals("window.scrollTo(0,document.body.scrollHeight);", comments.getLastEvaluatedJavascript());

        // Waits for the popup item to settle before switching back to the post tab, then waits 600
        // ms so the comments button has finished hiding and is no longer clickable.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        screen.pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(screen.commFAB.isClickable());
        // Scrolling to 5 leaves the main button clickable, moving on to 17 makes it unclickable,
        // and coming back up to 10 makes it clickable again once 600 ms have run.
        screen.postView._post_WebView.scrollTo(0, 5);
        assertTrue(screen.mainFAB.isClickable());
        screen.postView._post_WebView.scrollTo(0, 17);
        assertFalse(screen.mainFAB.isClickable());
        screen.postView._post_WebView.scrollTo(0, 10);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(screen.mainFAB.isClickable());
    }

    @Test
    public void infoTabShowsAuthorDatesAndOpensLabelList() {
        PostContainerFragment screen = open("<p>x</p>", "News", "Media");
        // Page 2 is the info tab; its fragment's view holds the author, the dates and one button
        // per label in the order given, so the second button is Media.
        screen.pager.setCurrentItem(2);
        View info = screen.adapter.getItem(2).getView();
        assertEquals("Author: Mira Lin", ((TextView) info.findViewById(R.id.info_author)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.info_published)).getText().toString().startsWith("Published: "));
        assertTrue(((TextView) info.findViewById(R.id.info_updated)).getText().toString().startsWith("Updated: "));
        LinearLayout labels = (LinearLayout) info.findViewById(R.id.info_labels);
        assertEquals(2, labels.getChildCount());
        Button media = (Button) labels.getChildAt(1);
        assertEquals("Media", media.getText().toString());
        // A label button opens DDListContainerActivity with that label in label_extra.
        media.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDListContainerActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Media", list.getStringExtra("label_extra"));
    }
}
