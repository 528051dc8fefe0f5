package org.mirolin.ddailyapp.generic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.mirolin.ddailyapp.R;

/**
 * Fills the side pane with the app's logo until a post is opened there.
 */
public class DDLogoView extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code, so no layout is needed. CENTER keeps the logo at its own size instead of
        // stretching it to the pane.
        ImageView logo = new ImageView(getActivity());
        logo.setImageResource(R.drawable.logo);
        logo.setScaleType(ImageView.ScaleType.CENTER);
        return logo;
    }
}
