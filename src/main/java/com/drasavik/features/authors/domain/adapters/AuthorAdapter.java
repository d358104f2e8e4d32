/*
 * Supplies author rows to a RecyclerView, with list storage and base binding inherited from
 * BaseLoadMoreAdapter. The Type chosen at construction decides the view type of every position,
 * and that view type picks the row layout. This lets one adapter serve both the top-author and the
 * search lists.
 */
package com.drasavik.features.authors.domain.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.data.datamodels.Author;
import com.drasavik.features.authors.domain.viewholders.ItemAuthorViewHolder;

public class AuthorAdapter extends BaseLoadMoreAdapter<Author, ItemAuthorViewHolder> {

  private Context context;
  private LayoutInflater inflater;
  private Type type;

  public AuthorAdapter(Context context, Type type) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.type = type;
  }

  public enum Type {
    TOP(1), SEARCH(2);
    private final int value;

    Type(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }

  @Override
  public int getItemViewType(int position) {
    return type.getValue();
  }

  @Override
  public ItemAuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // TOP (value 1) inflates item_top_author; any other value, which here means SEARCH (value 2),
    // inflates item_search_author.
    int layout = viewType == Type.TOP.getValue() ? R.layout.item_top_author : R.layout.item_search_author;
    View view = inflater.inflate(layout, parent, false);
    return new ItemAuthorViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ItemAuthorViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    // After the base binding, the holder receives the author at this same position in the
    // inherited data list.
    holder.setData(getData().get(position));
  }
}
