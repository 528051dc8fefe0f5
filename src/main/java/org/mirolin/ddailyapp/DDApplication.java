/*
 * Sets up app-wide services when the process starts. The WebView cookie store is prepared first:
 * older Android versions create the CookieSyncManager, and newer ones turn on cookies in the
 * CookieManager. Push messages are routed to PushHandler, and the GCM client and notification hub
 * are stored in static fields. CheckNotifications later reads the notification preferences and
 * registers or unregisters on a background task using those static fields, so it depends on
 * onCreate having run. An analytics tracker is created lazily, and getTracker and getGA share it
 * under the application's lock.
 */
package org.mirolin.ddailyapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.messaging.Registration;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import org.mirolin.ddailyapp.generic.AndroidVersion;
import org.mirolin.ddailyapp.generic.PushHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DDApplication extends MultiDexApplication {

    /**
     * Stays null until the first getTracker call, which also fills mGoogleAnalytics; both are read
     * and written only inside synchronized methods.
     */
    private Tracker mAnalyticTracker;
    private GoogleAnalytics mGoogleAnalytics;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate()
    {
        // The two branches use different cookie APIs; on the older path only the sync manager
        // singleton is created.
        if(AndroidVersion.isBeforeLollipop()) {
            CookieSyncManager.createInstance(this); //Create a singleton CookieSyncManager within a context
        } else
        {
            CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
            cookieManager.setAcceptCookie(true);// allow the CookieManager to accept cookies
        }
        // SENDER_ID is passed both here and to gcm.register, so push handling and registration use
        // the same sender.
        NotificationsManager.handleNotifications(this, SENDER_ID, PushHandler.class);
        gcm = GoogleCloudMessaging.getInstance(this);
        hub = new NotificationHub(HubName, HubListenConnectionString, this);

        super.onCreate();
    }

    /**
     * These statics are assigned in onCreate and used by the background register and unregister
     * tasks; before onCreate they are null.
     */
    public static NotificationHub hub;
    public static GoogleCloudMessaging gcm;
    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static String HubName = "YOUR_HUB_NAME";
    public static String HubListenConnectionString = "Endpoint=sb://hub-ns.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";

    public static void CheckNotifications(Context context)
    {
        boolean newNotify = false;
        SharedPreferences  prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Both flags default to true, so a user with no saved preferences is registered. Only when
        // notifyNew and notifyUpdated are both explicitly false does the code unregister; for
        // example, true/false still registers.
        if (prefs.getBoolean("notifyNew", true) || prefs.getBoolean("notifyUpdated", true))
            newNotify = true;

        if (newNotify)
        {
            registerWithNotificationHubs();
        } else {
            unregisterWithNotificationHubs();
        }
    }

    private static void unregisterWithNotificationHubs() {
        // Any exception is caught inside doInBackground and becomes the task's result, so nothing
        // is thrown from the worker thread.
        new AsyncTask()
        {
            Exception e = null;
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // GCM is unregistered before the hub; if the GCM call throws, the hub
                    // unregister is skipped.
                    gcm.unregister();
                    hub.unregister();
                    Log.d("hub", "unregistered");
                } catch (Exception e1) {
                    e = e1;
                }
                return e;
            }
        }.execute(null, null, null);
    }

    private static void registerWithNotificationHubs()
    {
        new AsyncTask()
        {
            Exception e = null;
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // gcm.register blocks on the network, which is why it runs inside the
                    // AsyncTask; the returned id is then passed to the hub together with the tag
                    // array.
                    String regid = gcm.register(SENDER_ID);
                    List list = new ArrayList();
                    list.add("2933777672081663347:All");
                    // Arrays.copyOf with String[].class turns the Object[] from toArray into the
                    // String[] that hub.register takes; every element must be a String, or the
                    // copy throws ArrayStoreException.
                    String[] res = Arrays.copyOf(list.toArray(), list.toArray().length, String[].class);
                    Registration reg = hub.register(regid, res);
                    Log.d("hub", "registered:"+reg.getRegistrationId());
                } catch (Exception e1) {
                    e = e1;
                }
                return e;
            }
        }.execute(null, null, null);
    }

    /**
     * Synchronized lazy creation, so concurrent callers share a single tracker that is configured
     * once.
     */
    synchronized public Tracker getTracker() {
        if (mAnalyticTracker == null) {
            mGoogleAnalytics = GoogleAnalytics.getInstance(this);
            mAnalyticTracker = mGoogleAnalytics.newTracker(R.xml.app_tracker);
            // These settings are applied only when the tracker is first built; later calls return
            // it unchanged.
            mAnalyticTracker.setAppName(getResources().getString(R.string.app_name));
            mAnalyticTracker.enableExceptionReporting(true);
            mAnalyticTracker.enableAdvertisingIdCollection(true);
            mAnalyticTracker.enableAutoActivityTracking(true);
        }
        return mAnalyticTracker;
    }

    /**
     * Shares the lazy fields with getTracker; lets getTracker create and configure both if neither
     * getter has run yet.
     */
    synchronized public GoogleAnalytics getGA()
    {
        if (mGoogleAnalytics == null) {
            getTracker();
        }
        return mGoogleAnalytics;
    }

}
