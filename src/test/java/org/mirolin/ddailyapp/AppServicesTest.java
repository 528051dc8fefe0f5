/*
 * Checks three parts of the app outside the post lists: the about screen, registration with the
 * notification hub together with the handling of push messages, and turning notifications off from
 * the options screen. Hub state is read from the SharedPreferences file returned by hub(). A
 * "pnsHandle" entry there marks a finished registration, and "tags" holds the subscribed tags.
 * Registration does not finish at once, so the tests wait for the preference with
 * AppHost.waitUntil instead of checking straight away.
 */
package org.mirolin.ddailyapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mirolin.ddailyapp.about.DDAboutActivity;
import org.mirolin.ddailyapp.options.DDOptionsActivity;
import org.mirolin.ddailyapp.web.DDWebPostActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    /**
     * The file name joins a fixed prefix with DDApplication.HubName, so it must match the file the
     * registration code writes.
     */
    private static SharedPreferences hub() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("notification_hub_" + DDApplication.HubName, Context.MODE_PRIVATE);
    }

    @Test
    public void aboutShowsVersionAndLinkAndBackArrowFinishes() {
        DDAboutActivity activity = Robolectric.buildActivity(DDAboutActivity.class).setup().get();
        TextView text = (TextView) activity.findViewById(R.id.avTextView);
        // Only the start of the text is compared, so anything after the version string can change
        // without breaking the test.
        assertTrue(text.getText().toString().startsWith("DD Daily 1.0"));
        assertEquals("http://www.newsblog.example", text.getUrls()[0].getURL());
        // android.R.id.home is the item the toolbar's back arrow reports.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registersWithHubTagAndPushShowsNotificationOpeningPost() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // CheckNotifications starts the registration. The wait ends as soon as pnsHandle appears.
        DDApplication.CheckNotifications(app);
        AppHost.waitUntil(() -> hub().contains("pnsHandle"));
        assertEquals(Collections.singleton("2933777672081663347:All"), hub().getStringSet("tags", null));

        // A broadcast with the C2DM receive action reaches the app's push receiver as a device
        // delivery would. Idling the main looper afterwards lets the notification be posted before
        // the checks below.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("message", "New post: Spring convention dates announced");
        push.putExtra("post_id", "1001");
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New post: Spring convention dates announced", shadowOf(notification).getContentText());
        assertEquals("DD Daily", shadowOf(notification).getContentTitle());
        // FLAG_AUTO_CANCEL removes the notification when it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The pending intent must open DDWebPostActivity with the same post_id the push carried.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DDWebPostActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", open.getStringExtra("post_id"));
    }

    @Test
    public void optionsListEightPreferencesAndNotificationsOffUnregisters() throws Exception {
        DDApplication.CheckNotifications(RuntimeEnvironment.getApplication());
        AppHost.waitUntil(() -> hub().contains("pnsHandle"));

        DDOptionsActivity options = Robolectric.buildActivity(DDOptionsActivity.class).setup().get();
        // Expects eight top-level preferences, with webviewAlg defaulting to "0".
        assertEquals(8, options.getPreferenceScreen().getPreferenceCount());
        assertEquals("0", ((ListPreference) options.findPreference("webviewAlg")).getValue());
        ((CheckBoxPreference) options.findPreference("notifyNew")).setChecked(false);
        // With only notifyNew off, the registration must remain. The short sleep and the idle give
        // any unregister work time to run before pnsHandle is checked.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(hub().contains("pnsHandle"));

        ((CheckBoxPreference) options.findPreference("notifyUpdated")).setChecked(false);
        // Once notifyUpdated is off as well, the app unregisters, and both pnsHandle and the tags
        // set are removed.
        AppHost.waitUntil(() -> !hub().contains("pnsHandle"));
        assertNull(hub().getStringSet("tags", null));
    }
}
