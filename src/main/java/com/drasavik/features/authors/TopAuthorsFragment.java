/*
 * Renders the top-authors list as a vertical RecyclerView backed by an AuthorAdapter in TOP mode,
 * with a header explaining how authors were chosen. The presenter given through setPresenter
 * pushes results into loadData and toggles the progress dialog. When the view is destroyed, the
 * fragment tells the presenter to finish so its pending requests are cleared.
 */
package com.drasavik.features.authors;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.datamodels.Author;
import com.drasavik.features.authors.domain.adapters.AuthorAdapter;

import java.util.List;

/**
 * A fragment showing the top authors
 */
public class TopAuthorsFragment extends BaseFragment implements TopAuthorsContract.View {
  @BindView(R.id.recyclerView) EmptyRecyclerView recyclerView;
  @BindView(R.id.header) RecyclerViewHeader header;
  @BindView(R.id.description) TextView headerDescription;

  TopAuthorsContract.Presenter presenter;
  AuthorAdapter adapter;

  @Override protected int getFragmentLayout() {
    return R.layout.fragment_top_authors;
  }

  @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override protected void init() {
    initRecyclerView();
  }

  @Override public void setPresenter(TopAuthorsContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Relies on initRecyclerView having run first through init, since the adapter is only created
   * there. Results are appended to what the adapter already holds, not swapped in.
   */
  @Override public void loadData(List<Author> data) {
    adapter.appendAllData(data);
  }

  @Override public void initRecyclerView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    adapter = new AuthorAdapter(mActivity, AuthorAdapter.Type.TOP);
    recyclerView.setAdapter(adapter);

    header.attachTo(recyclerView);
    headerDescription.setText(R.string.top_100_authors_selected_based_on_total_book_sold_and_and_revenue);
  }

  @Override public void showProgressBar(boolean show) {
    showProgressDialog(show);
  }

  /**
   * The presenter is finished before super so pending subscriptions stop delivering into views
   * that are about to be released.
   */
  @Override public void onDestroyView() {
    if (presenter != null) {
      presenter.finish();
    }
    super.onDestroyView();
  }
}
