/*
 * Shows a vertically scrolling book list for one group type and acts as the view half of a
 * presenter contract. init reads the group type from the arguments, builds the RecyclerView and
 * its adapter, then starts the presenter. The presenter reports results through the typed show
 * callbacks, which pass them through ConvertUtils to get Book lists, end the adapter's loading
 * state and return the books to the presenter through setNewData. Reaching the list end calls
 * presenter.loadMore, filter-menu events arrive over EventBus while the fragment is started, and
 * search text is forwarded to the presenter.
 */
package com.drasavik.features.home.groupbooklist;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.eventbus.OnFilterClick;
import com.drasavik.commons.utils.ConvertUtils;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.NewAndArticle;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.data.datamodels.TrendingAndPick;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.home.domain.adapters.ShowFilterableBookListAdapter;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupBookListFragment extends BaseFragment implements GroupBookListContract.View, OnBookDetailBookClick {

  @BindView(R.id.recyclerView)
  EmptyRecyclerView recyclerView;
  @BindView(R.id.emptyView)
  TextView emptyView;
  @BindView(R.id.loadingBar)
  MaterialProgressBar loadingBar;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  GroupBookListContract.Presenter presenter;
  /**
   * Stays null when the fragment has no arguments, and the adapter then receives null.
   */
  private Block.TypeGroup typeGroup;
  ShowFilterableBookListAdapter adapter;
  LinearLayoutManager layoutManager;

  public GroupBookListFragment() {
    // Requires empty public constructor
  }

  @Override
  protected int getFragmentLayout() {
    return R.layout.fragment_group_detail;
  }

  @Override
  protected void init() {
    // Must run before initRecyclerView, because the adapter constructor takes typeGroup and would
    // otherwise get null.
    getData();
    // Creates the adapter before the presenter starts, since the view callbacks use adapter
    // without a null check.
    initRecyclerView();
    if (presenter != null) {
      presenter.start();
    }
  }

  private void getData() {
    if (getArguments() != null) {
      typeGroup = (Block.TypeGroup) getArguments().getSerializable("type_group");
    }
  }

  @Override
  public void setPresenter(GroupBookListContract.Presenter presenter) {
    // A null presenter throws NullPointerException here instead of failing later.
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void showProgressBar(boolean isShow) {
    // Returns early when the bound view is null, so nothing is dereferenced.
    if (progressBar == null) {
      return;
    }
    if (isShow) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.GONE);
      // Hiding the progress bar also ends the adapter's loading state.
      adapter.setLoadingDone();
    }
  }

  @Override
  public void showWhatNewsList(List<NewAndArticle> newAndArticles) {
    // An empty page turns off further load-more, but the empty list is still passed on to the
    // presenter. The other typed callbacks follow the same pattern.
    if (newAndArticles.size() == 0) {
      setNoLoadMoreAvailable();
    }
    setLoadingDone(ConvertUtils.convertInstanceOfObject(newAndArticles, NewAndArticle.class, Book.class));
  }

  @Override
  public void showTrendingList(List<TrendingAndPick> trendings) {
    if (trendings.size() == 0) {
      setNoLoadMoreAvailable();
    }
    setLoadingDone(ConvertUtils.convertInstanceOfObject(trendings, TrendingAndPick.class, Book.class));
  }

  @Override
  public void showStaffPickList(List<TrendingAndPick> pickList) {
    if (pickList.size() == 0) {
      setNoLoadMoreAvailable();
    }
    setLoadingDone(ConvertUtils.convertInstanceOfObject(pickList, TrendingAndPick.class, Book.class));
  }

  @Override
  public void showRecommendsList(List<Book> recommendsList) {
    if (recommendsList.size() == 0) {
      setNoLoadMoreAvailable();
    }
    setLoadingDone(recommendsList);
  }

  @Override
  public void showBestSellingList(List<BestSelling> books) {
    if (books.size() == 0) {
      setNoLoadMoreAvailable();
    }
    setLoadingDone(ConvertUtils.convertInstanceOfObject(books, BestSelling.class, Book.class));
  }

  @Override
  public void showArticlesList(List<NewAndArticle> articles) {
    if (articles.size() == 0) {
      setNoLoadMoreAvailable();
    }
    setLoadingDone(ConvertUtils.convertInstanceOfObject(articles, NewAndArticle.class, Book.class));
  }

  @Override
  public void showTopBooksList(List<TopBook> topBooks) {
    if (topBooks.size() == 0) {
      setNoLoadMoreAvailable();
    }
    setLoadingDone(ConvertUtils.convertInstanceOfObject(topBooks, TopBook.class, Book.class));
  }

  private void setNoLoadMoreAvailable() {
    adapter.setMoreDataAvailable(false);
  }

  /**
   * Ends the adapter's loading state first, then hands the books to the presenter, which decides
   * what is shown.
   */
  private void setLoadingDone(List<Book> books) {
    adapter.setLoadingDone();
    if (presenter != null) {
      presenter.setNewData(books);
    }
  }

  @Override
  public void initRecyclerView() {
    layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // Keeps the left, top and right padding and sets the bottom padding to zero.
    recyclerView
        .setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
    adapter = new ShowFilterableBookListAdapter(getContext(), typeGroup, this);
    // Scrolling to the end of the list asks the presenter for the next page. This is skipped if no
    // presenter has been set.
    adapter.setLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        if (presenter != null) {
          presenter.loadMore();
        }
      }
    });
    // The same loadingBar is the adapter's loading view and is also shown or hidden by
    // bottomProgress.
    adapter.setLoadingView(loadingBar);
    DividerItemDecoration decoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
    decoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_horizontal_default));
    recyclerView.addItemDecoration(decoration);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void isFiltering(boolean isFiltering) {
    adapter.setIsFiltering(isFiltering);
  }

  @Override
  public void bottomProgress(boolean loading) {
    loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void searchResult(List<Book> books) {
    // Appends the results to the current items rather than replacing them.
    adapter.appendAllData(books);
  }

  @Override
  public void showEmptyView(boolean show) {
    emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onDestroyView() {
    // Lets the presenter finish its work before the view is torn down.
    if (presenter != null) {
      presenter.finish();
    }
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration is paired with unregister in onStop, so filter events reach this fragment only
    // while it is started.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Delivered on the main thread, so the presenter's filter call and any adapter updates run
   * there.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFilterMenuClick(OnFilterClick filterClick) {
    if (presenter != null) {
      presenter.filter(filterClick.getFilterId(), adapter);
    }
  }

  @Override
  public void updateFilteredList(List<Book> filteredList) {
    // A filtered list replaces the adapter's items rather than being appended.
    initData(filteredList);
  }

  @Override
  public void initData(List<Book> filteredList) {
    adapter.initData(filteredList);
    // The empty view is shown only for an empty list. For example, size 0 makes it visible and
    // size 3 hides it.
    showEmptyView(filteredList.size() > 0 ? false : true);
  }

  @Override
  public void onBookClick(Book book) {
    BookDetailsActivity.start(getContext(), book);
  }

  /**
   * Null text is ignored, and the method returns false in every case.
   */
  public boolean search(String newText) {
    if (newText != null) {
      if (presenter != null) {
        presenter.search(newText);
      }
    }
    return false;
  }
}
