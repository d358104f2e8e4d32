/*
 * Shows recent searches, top books and top authors as blocks in a single RecyclerView, with data
 * pushed in by the presenter through the SearchContract.View methods. initBlocks supplies the
 * block list and ad data, and the load methods then fill fixed block positions. It also opens the
 * full top-author or top-book list when a see-more event arrives while started.
 */
package com.drasavik.features.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.RecentSearch;
import com.drasavik.data.datamodels.StorePageAdModel;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.features.authors.TopAuthorsActivity;
import com.drasavik.features.chart.book.TopBooksActivity;
import com.drasavik.features.home.domain.adapters.home.BlockAdapter;
import com.drasavik.features.home.domain.events.OnGroupClick;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment implements SearchContract.View {

    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;

    @BindView(R.id.loadingBar)
    MaterialProgressBar progressBar;

    /**
     * Block list last supplied by initBlocks and handed to the adapter.
     */
    List<Block> blocks = new ArrayList<>();
    SearchContract.Presenter presenter;
    BlockAdapter adapter;

    @Override
    public void onViewCreated(final
                              @NonNull View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {

        // The recycler view and adapter are created before presenter.start, because the load
        // methods write through the adapter.
        progressBar.setVisibility(View.GONE);
        initRecyclerView();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public void search(String text) {

    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadRecentSearch(List<RecentSearch> recentSearches) {
        // Block 0 is replaced (cleared, then refilled), while blocks 2 and 3 below are appended
        // to, so repeated top-book or top-author loads add to the existing entries. All three
        // methods require initBlocks to have supplied at least four blocks.
        adapter.getData().get(0).getData().clear();

        adapter.getData().get(0).getData().addAll(recentSearches);
        notifyAdapter();
    }

    @Override
    public void loadTopBooks(List<TopBook> topBooks) {
        adapter.getData().get(2).getData().addAll(topBooks);

        notifyAdapter();
    }

    @Override
    public void loadTopAuthors(List<Author> authors) {
        adapter.getData().get(3).getData().addAll(authors);

        notifyAdapter();
    }

    @Override
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BlockAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showProgressBar(boolean value) {
        showProgressDialog(value);
    }

    @Override
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initBlocks(List<Block> blocks) {
        this.blocks = blocks;
        // Ad data comes from the cached remote config key, parsed with Gson, and is set before
        // initData.
        String json = OkadaApp.getInstance().getFirebaseConfigCached().getString("search_page_ad_data");
        StorePageAdModel storePageAdModel = JsonUtils.getInstance().getGson().fromJson(json, StorePageAdModel.class);
        adapter.setAdsData(storePageAdModel);
        adapter.initData(this.blocks);
    }

    @Override
    public void onDestroyView() {
        // The presenter is finished before the view is torn down.
        if(presenter != null) presenter.finish();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeeMoreClick(OnGroupClick event){
        // Only TOP_AUTHOR and TOP_BOOK group clicks open an activity; other group types are
        // ignored.
        switch (event.getTypeGroup()){
            case TOP_AUTHOR:
                TopAuthorsActivity.start(mActivity);
                break;
            case TOP_BOOK:
                TopBooksActivity.start(mActivity);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // See-more events are received only between onStart and onStop.
        this.registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.unRegisterEventBus();
    }
}
