/*
 * On a large landscape screen configuration, the label list activity shows two panes. A post
 * picked in the list opens in the side fragment slot, which holds a DDLogoView until then, and no
 * new activity is started. The test then checks that a login handed to the activity reaches the
 * post's comment WebView as a JavaScript call, with a quote in the password escaped.
 */
package org.mirolin.ddailyapp;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mirolin.ddailyapp.generic.DDLogoView;
import org.mirolin.ddailyapp.lists.DDListContainerActivity;
import org.mirolin.ddailyapp.posts.PostContainerFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sw600dp qualifier with a 1024 by 768 screen selects the two-pane layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp")
public class TwoPaneTest {

    @Rule
    public final AppHost.Host host = new AppHost.Host();

    @Test
    public void postOpensBesideListAndIdLoginReachesItsComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDListContainerActivity.class);
        intent.putExtra("label_extra", "Comics");
        DDListContainerActivity activity = Robolectric.buildActivity(DDListContainerActivity.class, intent).setup().get();
        assertTrue(activity.isTwoPaneActivity());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_info_bar) instanceof DDLogoView);

        final ListView list = (ListView) activity.findViewById(R.id.listView);
        // Comics has two posts in the stub. Waiting for both ensures the list has a child to
        // click.
        AppHost.waitUntil(() -> AppHost.posts(list).getCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        // In two-pane mode no activity starts; instead the post fragment replaces the logo in
        // fragment_info_bar.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PostContainerFragment post = (PostContainerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_info_bar);
        assertEquals("New comic: the lighthouse keeper", post.getTitle());
        assertEquals(View.GONE, post.getView().findViewById(R.id.ad).getVisibility());

        // The double quote in the password must arrive escaped inside the JavaScript string
        // literal: pa"ss becomes pa\"ss, giving IDLogin("user","pa\"ss");.
        activity.onIDLoginListener("user", "pa\"ss");
        assertEquals("IDLogin(\"user\",\"pa\\\"ss\");", shadowOf(post.commentView._post_WebView).getLastEvaluatedJavascript());
    }
}
