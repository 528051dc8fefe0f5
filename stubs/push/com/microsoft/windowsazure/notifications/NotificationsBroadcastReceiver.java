/*
 * Stand-in for the Azure notifications receiver (com.microsoft.windowsazure.notifications), which no
 * registry here serves. Declared in the manifest for the GCM receive action: a push broadcast
 * reaches the handler that NotificationsManager remembers, with the message's extras.
 */
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotificationsHandler handler = NotificationsManager.createHandler();
            if (handler != null && intent.getExtras() != null) {
                handler.onReceive(context, intent.getExtras());
            }
        } catch (Exception e) {
            Log.e("NotificationsBroadcastReceiver", "push handler failed", e);
        }
    }
}
