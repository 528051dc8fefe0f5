/*
 * Binds each RowItem to a row inflated from the given layout, setting the row's icon and title.
 */
package org.mirolin.ddailyapp.generic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.mirolin.ddailyapp.R;

import java.util.List;

/**
 * Rows of a popup menu, each with the item's icon and title.
 */
public class PopupListViewAdapter extends ArrayAdapter<RowItem> {

    private final int layoutResource;

    public PopupListViewAdapter(Context context, int layoutResource, List<RowItem> items) {
        super(context, layoutResource, items);
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its icon and title are rebound, so the
        // layout must contain row_icon and row_title.
        View row = convertView;
        if (row == null) {
            // Inflated against parent without attaching, so the row gets layout parameters suited
            // to the list.
            row = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }
        RowItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.row_icon)).setImageResource(item.imageId);
        ((TextView) row.findViewById(R.id.row_title)).setText(item.title);
        return row;
    }
}
