/*
 * Backs the post list with a private copy of the posts given to refillPosts. It fills recycled
 * rows with the title, the author's name, the date in the locale's format, and a header image
 * loaded by AQuery.
 */
package org.mirolin.ddailyapp.lists;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;

import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDPost;

import java.util.ArrayList;

/**
 * Rows of the post list: header image, title, author and published date.
 */
public class DDPostListAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<DDPost> mPosts = new ArrayList<DDPost>();

    public DDPostListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the list so later changes to the caller's list don't reach the adapter; callers must
     * then call notifyDataSetChanged themselves.
     */
    public void refillPosts(ArrayList<DDPost> posts) {
        mPosts = new ArrayList<DDPost>(posts);
    }

    @Override
    public int getCount() {
        return mPosts.size();
    }

    @Override
    public Object getItem(int position) {
        return mPosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.post_list_item, parent, false);
        }
        DDPost post = mPosts.get(position);
        ((TextView) row.findViewById(R.id.post_item_title)).setText(post.title);
        ((TextView) row.findViewById(R.id.post_item_author)).setText(post.author == null ? "" : post.author.displayName);
        ((TextView) row.findViewById(R.id.post_item_date)).setText(DateFormat.getDateFormat(mContext).format(post.published));
        ImageView image = (ImageView) row.findViewById(R.id.post_item_image);
        // Cleared first so a recycled row never keeps the previous post's image, whether the new
        // one is still loading or this post has none.
        image.setImageDrawable(null);
        if (post.headerImageUri != null) {
            // Uses the memory and file caches and a 150 pixel target width, with no fallback
            // image.
            new AQuery(mContext).id(image).image(post.headerImageUri, true, true, 150, 0);
        }
        return row;
    }
}
