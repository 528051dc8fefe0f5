/*
 * Launches the main activity as the launcher would and follows it from the splash screen to the
 * category pager. The splash is visible after create and gone once the newest posts arrive. After
 * that the pager shows seven pages from "All" to "Community", and the action bar title follows the
 * current page. The About and Options menu items must each start their own activity.
 */
package org.mirolin.ddailyapp;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mirolin.ddailyapp.about.DDAboutActivity;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.options.DDOptionsActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DDActivityTest {

    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void startShowsSplashUntilNewestPostsThenCategoryPages() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only create runs at first, so the splash can be checked before the rest of the lifecycle
        // steps run.
        ActivityController<DDActivity> controller = Robolectric.buildActivity(DDActivity.class, launch).create();
        final DDActivity activity = controller.get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof DDApplication);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        // postCreate(null) stands for a fresh start with no saved state.
        controller.start().postCreate(null).resume().visible();

        AppHost.waitUntil(() -> activity.splashDismissed);
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Seven pages, indexed 0 to 6: page 0 is "All" and page 6 is "Community".
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("All", pager.getAdapter().getPageTitle(0));
        assertEquals("Community", pager.getAdapter().getPageTitle(6));
        assertEquals("All", activity.getSupportActionBar().getTitle());

        // The fragment at index 0 is the All list, and its first item is the newest post the stub
        // returns.
        ListView list = (ListView) ((PageAdapter) pager.getAdapter()).getFragments().get(0).getView().findViewById(R.id.listView);
        assertEquals("Spring convention dates announced", ((DDPost) list.getAdapter().getItem(0)).title);

        // Selecting page 2 must change the action bar title to that page's name.
        pager.setCurrentItem(2);
        assertEquals("Art", activity.getSupportActionBar().getTitle());

        shadowOf(activity).clickMenuItem(R.id.action_about);
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity that the preceding click started.
        assertEquals(DDAboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_options);
        assertEquals(DDOptionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
