/*
 * Drives DDDrawFriendActivity, which shows the images from a post's HTML in a grid and saves the
 * chosen ones through DownloadManager. Three img tags are fed in through postContent. The test
 * checks the Save, Select all and Clear menu actions and toggles grid cells, then keeps the
 * selection across a recreation of the activity. Finally it confirms that the save dialog queues
 * one download for each selected image, under a folder named after the post title.
 */
package org.mirolin.ddailyapp.posts;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mirolin.ddailyapp.AppHost;
import org.mirolin.ddailyapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawFriendTest {

    private static final String BASE = "http://www.newsblog.example/images/";

    /**
     * Finds a toolbar menu item by its shown title and invokes it as a tap would; a title that
     * matches nothing does nothing. Idling the main looper afterwards lets any dialog appear.
     */
    private static void click(DDDrawFriendActivity activity, String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                ((MenuItemImpl) menu.getItem(i)).invoke();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickImagesKeepSelectionAcrossRotationAndSaveThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDDrawFriendActivity.class);
        intent.putExtra("postContent", "<img src=\"" + BASE + "harbor-1.png\"><p>x</p><img src=\"" + BASE
                + "harbor-2.png\"><img src=\"" + BASE + "harbor-3.png\">");
        intent.putExtra("postTitle", "Harbor: sunset!");
        ActivityController<DDDrawFriendActivity> controller = Robolectric.buildActivity(DDDrawFriendActivity.class, intent).setup();
        DDDrawFriendActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.df_grid);
        // Three img tags give three cells. The p element between them is ignored.
        assertEquals(3, grid.getAdapter().getCount());

        // Save with nothing selected only shows the "none" message.
        click(activity, "Save");
        assertEquals(activity.getString(R.string.k_dialog_message_batch_image_download_none),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        click(activity, "Select all");
        assertEquals(3, activity._selectedUris.size());
        click(activity, "Clear");
        assertEquals(0, activity._selectedUris.size());

        // Each click toggles a cell. Cells 0 and 2 are added, and cell 1 is added and then
        // removed, so the list keeps click order: harbor-1, then harbor-3.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 0);
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 1, 0);
        assertEquals(Arrays.asList(BASE + "harbor-1.png", BASE + "harbor-3.png"), activity._selectedUris);

        // recreate runs the save-and-restore cycle of a configuration change, and the selection
        // must come back in the same order.
        activity = controller.recreate().get();
        assertEquals(Arrays.asList(BASE + "harbor-1.png", BASE + "harbor-3.png"), activity._selectedUris);

        click(activity, "Save");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save 2 selected images?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // savePid is showing right after the confirmation. The wait below ends when the activity
        // sets it to null.
        assertTrue(activity.savePid.isShowing());

        final DDDrawFriendActivity saving = activity;
        AppHost.waitUntil(() -> saving.savePid == null);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, downloads.getRequestCount());
        String destination = shadowOf(downloads.getRequest(0)).getDestination().toString();
        // The title "Harbor: sunset!" becomes the folder Harbor__sunset_, because the colon, the
        // space and the exclamation mark each turn into an underscore.
        assertTrue(destination, destination.endsWith("/Pictures/DD Daily/Harbor__sunset_/harbor-1.png"));
    }
}
