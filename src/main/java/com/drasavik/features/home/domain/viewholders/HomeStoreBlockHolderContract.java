/*
 * Declares adapter factories for a home store block holder, named by content group: categories,
 * top books, books or tabs, top authors and the two spotlight kinds. Each takes the list already
 * cast to its model type and returns a RecyclerView adapter for the caller to install.
 */
package com.drasavik.features.home.domain.viewholders;

import android.support.v7.widget.RecyclerView;

import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.AuthorSpotlightModel;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.BookSpotlightModel;
import com.drasavik.data.datamodels.Category;

import java.util.List;

public interface HomeStoreBlockHolderContract<T> extends BaseHolder<T> {
  RecyclerView.Adapter setDataForCategories(List<Category> categoryList);

  RecyclerView.Adapter setDataForTopBooks(List<Book> listBookDetail);

  RecyclerView.Adapter setDataForBooksOrTabs(List<Book> listBookSimple);

  RecyclerView.Adapter setDataForTopAuthors(List<Author> listAuthorSimple);

  RecyclerView.Adapter setDataForAuthorSpotlight(List<AuthorSpotlightModel> authorSpotlightModels);

  RecyclerView.Adapter setDataForBookSpotlight(List<BookSpotlightModel> bookSpotlightModels);
}
