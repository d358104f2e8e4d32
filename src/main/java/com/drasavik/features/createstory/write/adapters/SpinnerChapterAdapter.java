/*
 * Feeds Chapter objects into an ArrayAdapter-backed list widget and draws each row from
 * item_chapter_dropdown with the chapter title. getView and getDropDownView both go through
 * rowView, so the selected row and the open list look the same. rowView reads the data field only
 * to find the last position. setData replaces the ArrayAdapter contents and data together, then
 * notifies observers.
 */
package com.drasavik.features.createstory.write.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.utils.ConvertUtils;
import com.drasavik.data.datamodels.Chapter;

import java.util.ArrayList;
import java.util.List;

public class SpinnerChapterAdapter extends ArrayAdapter<Chapter> {

    List<Chapter> data = new ArrayList<>();
    Context context;


    public SpinnerChapterAdapter(Context context, int textViewResourceId, List<Chapter> chapters) {
        super(context, textViewResourceId, chapters);
        this.context = context;
        this.data = chapters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowView(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowView(convertView, position);
    }

    private View rowView(View convertView, int position) {

        Chapter rowItem = getItem(position);

        LayoutInflater inflater = LayoutInflater.from(context);
        View viewHolder = inflater.inflate(R.layout.item_chapter_dropdown, null, false);

        // An empty or null title leaves the layout's default text. Below, every row gets 14 on the
        // sides and 8 on top through ConvertUtils.dp2pxInt, and only position data.size() - 1 also
        // gets 8 at the bottom; with three chapters, only position 2 does.
        if (!TextUtils.isEmpty(rowItem.getTitle()))
            ((TextView) viewHolder.findViewById(R.id.title)).setText(rowItem.getTitle());

        // The last row also gets bottom padding
        if (position == data.size() - 1) {
            ((TextView) viewHolder.findViewById(R.id.title)).setPadding(ConvertUtils.dp2pxInt(context, 14), ConvertUtils.dp2pxInt(context, 8),
                    ConvertUtils.dp2pxInt(context, 14), ConvertUtils.dp2pxInt(context, 8));
        } else {
            ((TextView) viewHolder.findViewById(R.id.title)).setPadding(ConvertUtils.dp2pxInt(context, 14), ConvertUtils.dp2pxInt(context, 8),
                    ConvertUtils.dp2pxInt(context, 14), 0);
        }

        return viewHolder;
    }

    public List<Chapter> getData() {
        return data;
    }

    /**
     * Keeps data pointing at the new list so the last-row check in rowView matches the new size.
     */
    public void setData(List<Chapter> chapters) {
        clear();
        addAll(chapters);
        this.data = chapters;
        notifyDataSetChanged();
    }
}
