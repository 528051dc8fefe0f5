/*
 * Turns each incoming push bundle into one notification. Tapping it opens the page named by
 * page_id if that key is present, and otherwise the post named by post_id; the bundle's message
 * becomes the notification text.
 */
package org.mirolin.ddailyapp.generic;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.microsoft.windowsazure.notifications.NotificationsHandler;

import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.web.DDWebPageActivity;
import org.mirolin.ddailyapp.web.DDWebPostActivity;

/**
 * Shows a push message as a notification that opens the post, or the page, it names.
 */
public class PushHandler extends NotificationsHandler {

    /**
     * A single fixed id, so each new push replaces the notification already shown rather than
     * adding another.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Bundle bundle) {
        // The two screens read different extra keys, pageId and post_id; a bundle with neither key
        // opens the post screen with a null id.
        Intent open = bundle.containsKey("page_id")
                ? new Intent(context, DDWebPageActivity.class).putExtra("pageId", bundle.getString("page_id"))
                : new Intent(context, DDWebPostActivity.class).putExtra("post_id", bundle.getString("post_id"));
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, every push reuses one pending intent and
        // overwrites its extras, so the latest target wins.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(bundle.getString("message"))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
