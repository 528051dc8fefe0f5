/*
 * Builds the information tab for one post: the author's display name, the published and updated
 * times, and one button for each of the post's labels. The post comes either from setPost before
 * the view is created or, after recreation, from the saved Bundle under "post", which
 * onSaveInstanceState writes. onCreateView reads fields of _currPost directly, so a post must be
 * present by then. Each label button starts DDListContainerActivity with the label in the
 * "label_extra" extra, the same extra the list tests use to open a label list.
 */
package org.mirolin.ddailyapp.posts;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.generic.DDBaseFragment;
import org.mirolin.ddailyapp.lists.DDListContainerActivity;

import java.util.Date;

/**
 * The INFO tab: author, dates and one button per label that opens the label's list.
 */
public class DDPostInfoView extends DDBaseFragment {

    /**
     * The post shown here. It is set by setPost on first creation and restored from the saved
     * Bundle after the fragment is recreated.
     */
    private DDPost _currPost;

    public void setPost(DDPost post) {
        _currPost = post;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved state means the fragment was recreated and setPost may not have been called
        // again, so the parcel written by onSaveInstanceState replaces the field.
        if (savedInstanceState != null) {
            _currPost = (DDPost) savedInstanceState.getParcelable("post");
        }
        View view = inflater.inflate(R.layout.post_info_view, container, false);
        _viewCache = view;

        ((TextView) view.findViewById(R.id.info_author)).setText(getString(R.string.info_author, _currPost.author.displayName));
        ((TextView) view.findViewById(R.id.info_published)).setText(getString(R.string.info_published, format(_currPost.published)));
        ((TextView) view.findViewById(R.id.info_updated)).setText(getString(R.string.info_updated, format(_currPost.updated)));

        LinearLayout labels = (LinearLayout) view.findViewById(R.id.info_labels);
        // Buttons follow the label list's order. An empty label list leaves the container with no
        // buttons.
        for (final String label : _currPost.labels) {
            Button button = new Button(getActivity());
            button.setText(label);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DDListContainerActivity.class);
                    // label is final, so each listener captures its own loop value and opens the
                    // list for the button that was tapped.
                    intent.putExtra("label_extra", label);
                    startActivity(intent);
                }
            });
            labels.addView(button);
        }
        return view;
    }

    /**
     * Joins the device's locale-dependent date format and time format with one space between them.
     */
    private String format(Date date) {
        return DateFormat.getDateFormat(getActivity()).format(date) + " "
                + DateFormat.getTimeFormat(getActivity()).format(date);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole post is saved as a Parcelable, so onCreateView can rebuild the tab without
        // another setPost call.
        outState.putParcelable("post", _currPost);
    }
}
