/*
 * Stand-in for the Azure notifications handler base class (com.microsoft.windowsazure.notifications),
 * which no registry here serves. The app's handler gets each push message's extras.
 */
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {

    public void onReceive(Context context, Bundle bundle) {
    }
}
