/*
 * The fields are plain values behind getters and setters. The lifecycle keeps only active; all the
 * others stay null or false until a subclass sets them.
 */
package org.mirolin.ddailyapp.generic;

import android.support.v7.app.ActionBarActivity;
import android.widget.RelativeLayout;

import org.mirolin.ddailyapp.posts.PostContainerFragment;

/**
 * Base of the app's activities: two-pane state, the shared overlay, the post shown and whether the
 * activity is between onResume and onPause.
 */
public class DDBaseActivity extends ActionBarActivity {

    private boolean twoPaneActivity;
    private RelativeLayout transOver;
    private PostContainerFragment postView;
    private boolean active;

    public boolean isTwoPaneActivity() {
        return twoPaneActivity;
    }

    public void setTwoPaneActivity(boolean twoPane) {
        twoPaneActivity = twoPane;
    }

    public RelativeLayout getTransOver() {
        return transOver;
    }

    public void setTransOver(RelativeLayout transOver) {
        this.transOver = transOver;
    }

    public PostContainerFragment getPostView() {
        return postView;
    }

    public void setPostView(PostContainerFragment postView) {
        this.postView = postView;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set only after the superclass has resumed.
        active = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so code that runs during the pause already sees the
        // activity as inactive.
        active = false;
        super.onPause();
    }
}
