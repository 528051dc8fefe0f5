/*
 * Stand-in for the Azure Notification Hubs client (com.microsoft.windowsazure.messaging), a push
 * service that no registry here serves. It reaches no hub: the current registration (handle and
 * tags) is kept in the app's SharedPreferences "notification_hub_<hubPath>", so its state can be
 * looked at.
 */
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

public class NotificationHub {

    private final SharedPreferences prefs;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        if (notificationHubPath == null || connectionString == null) {
            throw new IllegalArgumentException("Hub path and connection string are needed");
        }
        prefs = context.getSharedPreferences("notification_hub_" + notificationHubPath, Context.MODE_PRIVATE);
    }

    public Registration register(String pnsHandle, String... tags) throws Exception {
        if (pnsHandle == null || pnsHandle.isEmpty()) {
            throw new IllegalArgumentException("pnsHandle");
        }
        String id = prefs.getString("registrationId", UUID.randomUUID().toString());
        HashSet<String> tagSet = new HashSet<String>(Arrays.asList(tags));
        // Only saved here; the real client sends this registration to the Azure hub.
        prefs.edit().putString("registrationId", id).putString("pnsHandle", pnsHandle)
                .putStringSet("tags", tagSet).commit();
        return new Registration(id);
    }

    public void unregister() throws Exception {
        prefs.edit().clear().commit();
    }
}
