/*
 * Feeds chapter rows into a RecyclerView: each row is inflated from item_chapter and bound through
 * ChapterViewHolder.setData with its chapter, its position, the ItemProcess listener and whether
 * only one chapter remains. The row count and the bound chapters come from the static
 * CreateStoryActivity.allChapters, while the single-chapter check and the item ids read the list
 * given to the constructor, so both lists must hold the same chapters in the same order.
 */
package com.drasavik.features.createstory.write.chapters.domain.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.features.createstory.CreateStoryActivity;
import com.drasavik.features.createstory.write.chapters.ItemProcess;
import com.drasavik.features.createstory.write.chapters.domain.viewholders.ChapterViewHolder;

import java.util.List;

public class ChapterAdapter extends AbsRecyclerAdapter<Chapter, ChapterViewHolder> {
	private Context context;
	private LayoutInflater inflater;
	private ItemProcess listener;

	public ChapterAdapter(Context context, List<Chapter> data, ItemProcess listener) {
		this.context = context;
		this.data = data;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return CreateStoryActivity.allChapters.size();
	}

	@Override
	public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_chapter, parent, false);
		return new ChapterViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ChapterViewHolder holder, final int position) {
		holder.setData(CreateStoryActivity.allChapters.get(position), position, listener,
				isOnlyOneLeft());
	}

	/**
	 * The holder implements this so the adapter can pass a chapter and the state of its row in one
	 * call.
	 */
	public interface DataSet {
		void setData(Chapter data, int position, ItemProcess listener, boolean isOnlyOneLeft);
	}

	/**
	 * True when data holds exactly one chapter; the holder then never shows the delete button, so
	 * the last chapter has no delete control.
	 */
	private boolean isOnlyOneLeft() {
		return data.size() == 1;
	}

	@Override
	public long getItemId(int position) {
		return data.get(position).getId();
	}

}
