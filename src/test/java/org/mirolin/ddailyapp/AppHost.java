package org.mirolin.ddailyapp;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.mirolin.ddailyapp.blogger.DDAuthor;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.junit.rules.ExternalResource;
import org.mirolin.ddailyapp.blogger.DDWebRequest;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import bloggerstub.BloggerStub;

/**
 * The host's part that Android would do: the Blogger stand-in, the manifest's normal permissions
 * and running the main looper until the app has done its work.
 */
public final class AppHost {

    /** Starts the Blogger stand-in and points DDWebRequest at it. */
    public static BloggerStub startBlogger() throws IOException {
        BloggerStub stub = BloggerStub.start();
        DDWebRequest.BloggerRootUrl = stub.rootUrl();
        return stub;
    }

    /** A test's host: the Blogger stand-in for each test, and the permissions granted. */
    public static class Host extends ExternalResource {
        public BloggerStub blogger;

        @Override
        protected void before() throws IOException {
            blogger = startBlogger();
            // These are granted before any app code runs, because the app's network code depends
            // on them.
            grantPermissions();
        }

        @Override
        protected void after() {
            // The stub is stopped after each test, so the next test starts a fresh one.
            blogger.stop();
        }
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds from now. A condition that never holds fails with "timed
        // out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs the callbacks posted to the main thread. The sleep gives background
            // request threads time to finish.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A post as DDListView hands it on. */
    public static DDPost post(String content, String... labels) {
        DDPost post = new DDPost();
        post.postId = "1005";
        post.title = "Season two trailer is out";
        post.content = content;
        post.published = new Date(1457056800000L);
        post.updated = new Date(1457058000000L);
        post.webUrl = "http://www.newsblog.example/2016/03/season-two-trailer.html";
        // The labels are copied into a LinkedList because Arrays.asList is fixed-size and the app
        // may change the list.
        post.labels = new LinkedList<>(Arrays.asList(labels));
        post.comments = new LinkedList<>();
        post.author = new DDAuthor();
        post.author.displayName = "Mira Lin";
        post.author.setImageUrl("http://www.newsblog.example/images/avatar-mira.png");
        return post;
    }

    /** The list's own adapter, unwrapped from the footer's wrapper. */
    public static Adapter posts(ListView list) {
        Adapter adapter = list.getAdapter();
        // A ListView with a footer wraps its adapter. Unwrapping it keeps getCount to the posts
        // alone, without the footer row.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
