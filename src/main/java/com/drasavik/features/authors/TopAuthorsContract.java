/*
 * Defines the two sides of the top-authors screen: the view receives author lists and progress
 * toggles, and the presenter fetches the top authors and handles follow and unfollow requests for
 * a single author.
 */
package com.drasavik.features.authors;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Author;

import java.util.List;

/**
 * Specifies the contract Interface between the view and the presenter
 */
public interface TopAuthorsContract {

  interface View extends BaseView<Presenter> {

    void loadData(List<Author> data);

    void initRecyclerView();

    @Override
    void showProgressBar(boolean show);
  }

  interface Presenter extends BasePresenter {

    void getTopAuthors();

    void follow(Author data);

    void unFollow(Author data);
  }
}
