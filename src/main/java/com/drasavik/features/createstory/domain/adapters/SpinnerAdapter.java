/*
 * List adapter for a dropdown of BaseItem objects: each row shows the item's name, and the id
 * reported to the widget is the item's own id. The list is held by reference, so changes to it
 * appear after notifyDataSetChanged.
 */
package com.drasavik.features.createstory.domain.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseItem;

import java.util.List;

public class SpinnerAdapter<T extends BaseItem> extends BaseAdapter {

    private Context context;
    private List<T> data;

    public SpinnerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the item's own id instead of its position, so the spinner's selected item id is
        // the item's id.
        return data.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in and inflates a new one only otherwise.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_dropdown, parent, false);
        ((TextView) convertView.findViewById(R.id.title)).setText(getItem(position).getName());
        return convertView;
    }
}
