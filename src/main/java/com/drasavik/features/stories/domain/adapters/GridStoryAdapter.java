/*
 * Supplies story cards to a RecyclerView: each row inflates item_stories into a StoryHolder, and
 * binding takes the Story at that position from the BaseLoadMoreAdapter data and hands it to the
 * holder.
 */
package com.drasavik.features.stories.domain.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.features.stories.domain.viewholders.StoryHolder;

import java.util.List;

public class GridStoryAdapter extends BaseLoadMoreAdapter<Story, StoryHolder> {

    private Context context;

    /**
     * Seeds the adapter with an initial list through initData; the context-only constructor starts
     * without one.
     */
    public GridStoryAdapter(List<Story> data, Context context) {
        this.context = context;

        initData(data);
    }

    public GridStoryAdapter(Context context) {
        this.context = context;
    }


    @Override
    public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches item views itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_stories, parent, false);

        return new StoryHolder(v);
    }

    @Override
    public void onBindViewHolder(StoryHolder holder, int position) {
        // The base class binds first, then the holder receives its item.
        super.onBindViewHolder(holder, position);
        holder.setData(getItem(position));
    }
}
