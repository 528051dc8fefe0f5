/*
 * Checks the activities that fetch a post or page before showing it. Each loader is started with a
 * view link, a URI, an id or a notification intent, and the test waits until it either finishes or
 * shows an alert dialog. On success the fetched DDPost must arrive at DDPostContainerActivity in
 * the post extra; an unknown id must produce a 404 message and leave the loader open. Further
 * tests cover rotation during a request (one post screen only), push messages that post a
 * notification, and the plain web screen.
 */
package org.mirolin.ddailyapp.web;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mirolin.ddailyapp.AppHost;
import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.posts.DDPostContainerActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenByLinkTest {

    @Rule
    public final AppHost.Host host = new AppHost.Host();

    /** Starts the loader and returns the post it opened; it must finish. */
    private static DDPost opened(Class<? extends Activity> loader, Intent intent) throws Exception {
        // setClass only sets the component and keeps the action, data and extras, so a view intent
        // becomes an explicit start of this loader.
        intent.setClass(RuntimeEnvironment.getApplication(), loader);
        final Activity activity = Robolectric.buildActivity(loader, intent).setup().get();
        // The loader's request runs in the background, so the test polls until the loader finishes
        // itself after starting the post screen.
        AppHost.waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDPostContainerActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("post");
    }

    /** Starts the loader with an unknown id and returns the error it shows. */
    private static String failed(Class<? extends Activity> loader, Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), loader);
        Activity activity = Robolectric.buildActivity(loader, intent).setup().get();
        // Failure is signalled by an alert dialog rather than by finishing; the dialog's message
        // is returned to the caller for its check.
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(activity.isFinishing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Starts the loader, rotates it while its request runs and counts the post screens opened. */
    private static int openedAfterRotation(Class<? extends Activity> loader, Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), loader);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(loader, intent).setup();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotates right after setup, while the request may still be running, so the activity is
        // re-created mid-request; this is the case where a post could otherwise open twice.
        controller.configurationChange(landscape);
        // Requests run one at a time on AsyncTask's serial executor, so this runs after them.
        CountDownLatch requestsDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(requestsDone::countDown);
        assertTrue(requestsDone.await(10, TimeUnit.SECONDS));
        // Then runs whatever the finished requests posted to the main thread.
        ShadowLooper.idleMainLooper();
        int opened = 0;
        // Drains every start recorded on the application, so a duplicate start from the destroyed
        // instance is counted too.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            opened++;
        }
        return opened;
    }

    @Test
    public void rotatingALoaderOpensThePostOnce() throws Exception {
        assertEquals(1, openedAfterRotation(DDWebPostActivity.class, new Intent().putExtra("post_id", "1011")));
        assertEquals(1, openedAfterRotation(DDWebPageActivity.class, new Intent().putExtra("pageId", "5001")));
    }

    @Test
    public void postOpensByLinkUriOrIdAndUnknownShowsError() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.newsblog.example/2016/03/lighthouse-keeper.html"));
        // The three ways in are a view intent with the post link, a post_uri extra with a host
        // that has no www, and a post_id extra.
        assertEquals("1003", opened(DDWebPostActivity.class, view).postId);
        Intent byUri = new Intent().putExtra("post_uri", "http://newsblog.example/2016/02/podcast-episode-12.html");
        assertEquals("1008", opened(DDWebPostActivity.class, byUri).postId);
        DDPost byId = opened(DDWebPostActivity.class, new Intent().putExtra("post_id", "1011"));
        assertEquals("Comic: the missing teacup", byId.title);

        String error = failed(DDWebPostActivity.class, new Intent().putExtra("post_id", "999"));
        assertTrue(error, error.startsWith("The request failed: 404 Not Found"));
    }

    @Test
    public void pushNamingPageOpensItAndUnknownIdShowsError() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A broadcast in push-message form naming a page id; the receiver must post a notification
        // whose content intent, read back through the pending intent's shadow, opens
        // DDWebPageActivity with that id.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "New page: About").putExtra("page_id", "5001"));
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(DDWebPageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5001", open.getStringExtra("pageId"));
        // The notification's own intent is then run to fetch the page.
        DDPost page = opened(DDWebPageActivity.class, open);
        assertEquals("About", page.title);
        assertEquals("http://www.newsblog.example/p/about.html", page.webUrl);

        String error = failed(DDWebPageActivity.class, new Intent().putExtra("pageId", "42"));
        assertTrue(error, error.startsWith("The request failed: 404 Not Found"));
    }

    @Test
    public void webScreenLoadsGivenUrlAndBackArrowFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDWebActivity.class);
        intent.putExtra("LOAD_URL", "http://www.newsblog.example/p/submit.html");
        DDWebActivity activity = Robolectric.buildActivity(DDWebActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        assertEquals("http://www.newsblog.example/p/submit.html", shadowOf(web).getLastLoadedUrl());
        // Clicking the home item stands for the action bar's up arrow, which must finish the
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
