package org.mirolin.ddailyapp.generic;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's pages: a title, a tab icon and a handler tag, plus the cached view.
 */
public class DDBaseFragment extends Fragment {

    protected View _viewCache;
    /**
     * Starts true, and nothing in this class clears it.
     */
    protected boolean _firstAppear = true;

    private String title;
    private int iconResource;
    private String handlerTag;

    /**
     * DDActivity shows this as the action bar title.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public void setHandlerTag(String handlerTag) {
        this.handlerTag = handlerTag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pager may mark a page visible before it is added; the hint is delivered once resumed.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }
}
