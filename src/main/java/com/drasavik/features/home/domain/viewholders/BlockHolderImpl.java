/*
 * Declares the adapter factories that a home block holder offers, one per kind of nested list
 * content; BlockViewHolder picks one by the block's UI type, passes the converted list and
 * installs the returned adapter in its inner RecyclerView.
 */
package com.drasavik.features.home.domain.viewholders;

import android.support.v7.widget.RecyclerView;

import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.AuthorSpotlightModel;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.BookSpotlightModel;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.RecentSearch;

import java.util.List;

public interface BlockHolderImpl<T> extends BaseHolder<T> {
  /**
   * Each method only builds and returns an adapter; attaching it is left to the caller.
   */
  RecyclerView.Adapter setDataForCategories(List<Category> categoryList);
  RecyclerView.Adapter setDataForBookDetail(List<Book> listBookDetail);
  RecyclerView.Adapter setDataForAuthors(List<Author> authorList);
  RecyclerView.Adapter setDataForBookSimple(List<Book> listBookDetail);
  RecyclerView.Adapter setDataForRecentSearch(List<RecentSearch> list);
  RecyclerView.Adapter setDataForAuthorSpotlight(List<AuthorSpotlightModel> authorSpotlightModels);
  RecyclerView.Adapter setDataForBookSpotlight(List<BookSpotlightModel> bookSpotlightModels);

}
