/*
 * Stand-in for the Azure notifications manager (com.microsoft.windowsazure.notifications), which no
 * registry here serves. It remembers the app's handler class, which NotificationsBroadcastReceiver
 * creates for each push message.
 */
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public class NotificationsManager {

    private static Class<? extends NotificationsHandler> handlerClass;

    public static void handleNotifications(Context context, String senderId,
                                           Class<? extends NotificationsHandler> notificationsHandlerClass) {
        // Ignores senderId; the real manager also registers with GCM.
        handlerClass = notificationsHandlerClass;
    }

    static NotificationsHandler createHandler() throws Exception {
        return handlerClass == null ? null : handlerClass.newInstance();
    }
}
